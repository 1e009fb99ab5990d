/*
 * Wraps an ArrayList of Instruction items under the single property instruction; the list is
 * stored by reference, not copied.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

public class InstructionReq {

    private ArrayList<Instruction> instruction;

    public ArrayList<Instruction> getInstruction() {
        return instruction;
    }

    public void setInstruction(ArrayList<Instruction> instruction) {
        this.instruction = instruction;
    }
}
