/*
 * Replaces the inherited two-slot buffer with 20 ints at construction.
 */
package app.rar.unpack.vm;

public class VmStackBuffer extends VmBufferBase {

    public VmStackBuffer() {
        super();
        buffer = new int[20];
    }

}
