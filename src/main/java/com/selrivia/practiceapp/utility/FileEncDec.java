/*
 * Encrypts or decrypts a text file line by line with the shared CipherUtils, writing each result
 * as one line of a second file, reading and writing both as UTF-8. The constructor opens both
 * files. encrypt or decrypt then consumes them and closes both streams, so each instance serves
 * one call. A line the cipher cannot handle stops the run with an IOException.
 */
package com.selrivia.practiceapp.utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class FileEncDec {
    private BufferedReader in;
    private BufferedWriter out;
    private String infile;
    private String outfile;

    public FileEncDec(String inFile, String outFile) throws IOException {
        this.infile = inFile;
        this.outfile = outFile;
        in = new BufferedReader(new InputStreamReader(new FileInputStream(inFile), "UTF8"));
        try {
            // If the output file cannot be opened, the already opened reader is closed before the
            // exception propagates.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile), StandardCharsets.UTF_8));
        } catch (IOException e) {
            in.close();
            throw e;
        }
    }

    public void encrypt() throws IOException{
        String inStr;
        CipherUtils cipherUtils = CipherUtils.getInstance();
        if(in != null && out != null){
            try {
                // readLine drops line terminators, so each line is encrypted on its own, and
                // newLine writes the platform separator after its hex.
                while ((inStr = in.readLine()) != null){

                    String result = cipherUtils.encrypt(inStr);
                    if (result == null) throw new IOException("Cannot encrypt a line");
                    out.write(result);
                    out.newLine();
                }
            } finally {
                // The nested finally closes the writer even when closing the reader throws.
                try {
                    in.close();
                } finally {
                    out.close();
                }
            }
        }
    }

    public void decrypt()throws IOException{
        String inStr;
        CipherUtils cipherUtils = CipherUtils.getInstance();
        if(in != null && out != null){
            while ((inStr = in.readLine()) != null){
                String result = cipherUtils.decrypt(inStr);
                // Both files are closed before the failed line is reported, and output written so
                // far stays in the file.
                if (result == null) {
                    in.close();
                    out.close();
                    throw new IOException("Cannot decrypt a line");
                }
                out.write(result);
                out.newLine();
            }
            in.close();
            out.close();
        }
    }
}
