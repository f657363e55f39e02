/*
 * Base holder with an int buffer that subclasses replace with a larger array, two 16-slot register
 * arrays and one value. The getters return the live arrays, not copies.
 */
package app.rar.unpack.vm;

public class VmBufferBase {
    protected int[] buffer = new int[2];
    private final int[] lowRegs = new int[16];
    private final int[] highRegs = new int[16];
    private int value;

    public int[] getLowRegs() {
        return lowRegs;
    }

    public int[] getBuffer() {
        return buffer;
    }

    public int[] getHighRegs() {
        return highRegs;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
