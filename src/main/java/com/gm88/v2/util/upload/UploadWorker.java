/*
 * Runnable that only holds an UploadResult through its getter and setter; run does nothing.
 */
package com.gm88.v2.util.upload;

public class UploadWorker  implements Runnable{

    UploadResult result;

    public UploadResult getResult() {
        return result;
    }

    public void setResult(UploadResult result) {
        this.result = result;
    }

    @Override
    public void run() {

    }

}
