/*
 * Stores a set of integer counters, pointers and mode fields, each with a getter and setter, plus
 * an eleven-slot register array. No method checks or derives anything: values change only through
 * the setters or by direct field writes. The setters accept any int, including negatives.
 */
package app.rar.unpack.vm;

public class VmContext {
    /**
     * These fields are package-private, so classes in app.rar.unpack.vm can change them without
     * going through the setters.
     */
    int accumulator;
    int baseRegister;
    int mode;
    int status;
    int flagsRegister;
    int programCounter;
    int commandPointer;
    int dataPointer;
    int stackPointer;
    int numOps;
    int counter;
    int lastLength;
    /**
     * Allocated once with eleven slots and never reassigned, so indexes 0 to 10 are the valid
     * ones.
     */
    int[] registers = new int[11];

    public int getLastLength() {
        return lastLength;
    }

    public int getAccumulator() {
        return accumulator;
    }

    public int getBaseRegister() {
        return baseRegister;
    }

    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the array itself, so writes through it change this context's registers.
     */
    public int[] getRegisters() {
        return registers;
    }

    public int getFlagsRegister() {
        return flagsRegister;
    }

    public int getProgramCounter() {
        return programCounter;
    }

    public int getCommandPointer() {
        return commandPointer;
    }

    public int getDataPointer() {
        return dataPointer;
    }

    public int getStackPointer() {
        return stackPointer;
    }

    public int getNumOps() {
        return numOps;
    }

    public int getCounter() {
        return counter;
    }

    public void setLastLength(int lastLength) {
        this.lastLength = lastLength;
    }

    public void setAccumulator(int accumulator) {
        this.accumulator = accumulator;
    }

    public void setBaseRegister(int baseRegister) {
        this.baseRegister = baseRegister;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlagsRegister(int flagsRegister) {
        this.flagsRegister = flagsRegister;
    }

    public void setProgramCounter(int programCounter) {
        this.programCounter = programCounter;
    }

    public void setCommandPointer(int commandPointer) {
        this.commandPointer = commandPointer;
    }

    public void setDataPointer(int dataPointer) {
        this.dataPointer = dataPointer;
    }

    public void setStackPointer(int stackPointer) {
        this.stackPointer = stackPointer;
    }

    public void setNumOps(int numOps) {
        this.numOps = numOps;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
