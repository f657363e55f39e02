/*
 * Replaces the inherited two-slot buffer with 60 ints at construction.
 */
package app.rar.unpack.vm;

public class VmDataBuffer extends VmBufferBase {

    public VmDataBuffer() {
        super();
        buffer = new int[60];
    }
}
