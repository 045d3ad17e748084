/*
 * Holds a local path given at construction, plus MD5, size, type and subtype set afterwards, which
 * stay null or 0 until their setters run.
 */
package com.gm88.v2.util.upload;

public class UploadFile
{
    private String localPath;


    private String md5;
    private long size;
    private String type;
    private String subType;

    public UploadFile(String localPath)
    {
        this.localPath = localPath;
    }

    public String getLocalPath()
    {
        return localPath;
    }

    public String getMd5()
    {
        return md5;
    }

    public long getSize()
    {
        return size;
    }

    public String getSubType()
    {
        return subType;
    }

    public void setLocalPath(String localPath)
    {
        this.localPath = localPath;
    }

    public void setMd5(String md5)
    {
        this.md5 = md5;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public String getType()
    {
        return type;
    }

    public void setSubType(String subType)
    {
        this.subType = subType;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * String fields are wrapped in quotes, so a null prints as 'null'.
     */
    @Override
    public String toString()
    {
        return "UploadFile{" +
                "localPath='" + localPath + '\'' +
                ", md5='" + md5 + '\'' +
                ", size=" + size +
                ", type='" + type + '\'' +
                ", subType='" + subType + '\'' +
                '}';
    }
}
