/*
 * Adds nothing, so instances keep the inherited two-slot buffer.
 */
package app.rar.unpack.vm;

public class VmEmptyBuffer extends VmBufferBase {

    public VmEmptyBuffer() {
        super();
    }

}
