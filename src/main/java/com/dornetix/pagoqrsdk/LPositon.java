/*
 * Mutable pair of ints, _vL and _position, set together by the constructor and readable or
 * replaceable one at a time.
 */
package com.dornetix.pagoqrsdk;

public class LPositon {

    private int _vL;
    private int _position;

    public LPositon(int vL, int position){
        this._vL = vL;
        this._position = position;
    }

    public int get_vL() {
        return _vL;
    }

    public void set_vL(int vL) {
        this._vL = vL;
    }

    public int get_position() {
        return _position;
    }

    public void set_position(int position) {
        this._position = position;
    }
}
