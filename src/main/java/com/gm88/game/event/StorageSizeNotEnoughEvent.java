/*
 * Stores two longs, need and has, behind plain getters and setters, with no check that need
 * exceeds has.
 */
package com.gm88.game.event;

public class StorageSizeNotEnoughEvent {
    private long need;

    private long has;

    public StorageSizeNotEnoughEvent(long need, long has) {
        this.need = need;
        this.has = has;
    }

    public long getHas() {
        return has;
    }

    public long getNeed() {
        return need;
    }

    public void setHas(long has) {
        this.has = has;
    }

    public void setNeed(long need) {
        this.need = need;
    }

    /**
     * Prints both values; for example need 500 and has 200 give
     * StorageSizeNotEnoughEvent{need=500, has=200}.
     */
    @Override
    public String toString() {
        return "StorageSizeNotEnoughEvent{" +
                "need=" + need +
                ", has=" + has +
                '}';
    }
}
