/*
 * Replaces the inherited two-slot buffer with 28 ints at construction.
 */
package app.rar.unpack.vm;

public class VmFlagBuffer extends VmBufferBase {
    public VmFlagBuffer() {
        super();
        buffer = new int[28];
    }

}
