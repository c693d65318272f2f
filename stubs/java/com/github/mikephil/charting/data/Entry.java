/** Stand-in for MPAndroidChart's Entry (not served here): one (x, y) value with optional attached data. */
package com.github.mikephil.charting.data;

public class Entry {
    private float x = 0f;
    private float y = 0f;
    private Object mData = null;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.mData = data;
    }

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public Object getData() { return mData; }
    public void setData(Object data) { mData = data; }

    public Entry copy() {
        return new Entry(x, y, mData);
    }

    public boolean equalTo(Entry e) {
        // The library's tolerance is Float.intBitsToFloat(1), far tighter, so values 0.000005
        // apart count as equal here but not there.
        return e != null && e.mData == mData && Math.abs(e.x - x) <= 0.00001f && Math.abs(e.y - y) <= 0.00001f;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
