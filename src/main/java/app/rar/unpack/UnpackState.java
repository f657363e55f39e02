/*
 * Holds the start, end, type, data length and last-block flag of one block in plain getters and
 * setters. It also owns a RarVM that is created with the object and never reassigned. The setters
 * store values without checks, so callers must keep start and end consistent.
 */
package app.rar.unpack;

import com.github.junrar.unpack.vm.RarVM;

public class UnpackState {
    private int blockStart;
    private int blockType;
    private boolean last;
    private int dataLength;
    private int blockEnd;
    private RarVM vm = new RarVM();

    public int getBlockEnd() {
        return blockEnd;
    }

    public void setBlockEnd(int blockEnd) {
        this.blockEnd = blockEnd;
    }

    public int getBlockType() {
        return blockType;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    public int getBlockStart() {
        return blockStart;
    }

    public void setBlockStart(int blockStart) {
        this.blockStart = blockStart;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public RarVM getVm() {
        return vm;
    }

    public boolean getLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
