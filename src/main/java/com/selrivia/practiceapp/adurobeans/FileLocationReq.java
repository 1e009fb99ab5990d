/*
 * Request bean that inherits from Audro and adds one FileType param holding the requested file
 * types.
 */
package com.selrivia.practiceapp.adurobeans;

public class FileLocationReq extends Audro {

    private FileType param;

    public FileType getParam() {
        return param;
    }

    public void setParam(FileType param) {
        this.param = param;
    }
}
