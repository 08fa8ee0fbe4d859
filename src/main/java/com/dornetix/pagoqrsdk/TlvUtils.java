package com.dornetix.pagoqrsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a run of entries, each a 2-digit tag, a 2-digit decimal length and that many characters of
 * value. Reading stops where the rest is too short for a header or for the value it announces.
 */
public class TlvUtils {

    public static List<Tlv> builderTlvList(String data) {
        List<Tlv> tlvs = new ArrayList<>();
        int position = 0;
        while (position + 4 <= data.length()) {
            String tag = data.substring(position, position + 2);
            LPositon lPositon = getLengthAndPosition(data, position + 2);
            int end = lPositon.get_position() + lPositon.get_vL();
            if (end > data.length()) {
                break;
            }
            tlvs.add(new Tlv(tag, data.substring(lPositon.get_position(), end)));
            position = end;
        }
        return tlvs;
    }

    private static LPositon getLengthAndPosition(String data, int position) {
        return new LPositon(Integer.parseInt(data.substring(position, position + 2)), position + 2);
    }
}
