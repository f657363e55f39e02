/*
 * Replaces the inherited two-slot buffer with 299 ints at construction.
 */
package app.rar.unpack.vm;

public class VmProgramBuffer extends VmBufferBase {

    public VmProgramBuffer() {
        super();
        buffer = new int[299];
    }

}
