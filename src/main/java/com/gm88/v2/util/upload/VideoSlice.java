/*
 * One piece of a split file: its position among the pieces, its path on disk, and an MD5. The
 * two-argument constructor leaves md5 null; sliceFile fills it in afterwards with the whole source
 * file's MD5.
 */
package com.gm88.v2.util.upload;

public class VideoSlice
{
    private int index;
    private String path;
    private String md5;

    public VideoSlice(int index, String path, String md5)
    {
        this.index = index;
        this.path = path;
        this.md5 = md5;
    }

    public int getIndex()
    {
        return index;
    }

    public String getPath()
    {
        return path;
    }

    public String getMd5()
    {
        return md5;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setMd5(String md5)
    {
        this.md5 = md5;
    }

    public VideoSlice(int index, String path)
    {
        this.index = index;
        this.path = path;
    }
}
