/*
 * Wraps an int array of file types, which the getter hands back as the same array, uncopied.
 */
package com.selrivia.practiceapp.adurobeans;

public class FileType {

    private int[] file_types;

    public int[] getFile_types() {
        return file_types;
    }

    public void setFile_types(int[] file_types) {
        this.file_types = file_types;
    }
}
