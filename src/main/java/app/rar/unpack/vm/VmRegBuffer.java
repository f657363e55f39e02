/*
 * Replaces the inherited two-slot buffer with 17 ints at construction.
 */
package app.rar.unpack.vm;

public class VmRegBuffer extends VmBufferBase {

    public VmRegBuffer() {
        super();
        buffer = new int[17];
    }

}
