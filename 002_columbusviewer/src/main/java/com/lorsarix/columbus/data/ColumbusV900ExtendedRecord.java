package com.lorsarix.columbus.data;

/**
 * One point of a log written in the logger's professional mode, which adds
 * the fix to the simple mode's columns:
 * INDEX,TAG,DATE,TIME,LATITUDE N/S,LONGITUDE E/W,HEIGHT,SPEED,HEADING,FIX MODE,VALID,PDOP,HDOP,VDOP,VOX.
 */
public class ColumbusV900ExtendedRecord extends ColumbusV900Record {

    private String fixMode;
    private String validity;
    private double pdop;
    private double hdop;
    private double vdop;

    ColumbusV900ExtendedRecord(String[] fields) {
        super(fields);
        fixMode = fields[9];
        validity = fields[10];
        pdop = Double.parseDouble(fields[11]);
        hdop = Double.parseDouble(fields[12]);
        vdop = Double.parseDouble(fields[13]);
    }

    @Override
    String fixColumns() {
        return fixMode + "," + validity + "," + pdop + "," + hdop + "," + vdop + ",";
    }

    public String getValidity() {
        return validity;
    }

    public double getPdop() {
        return pdop;
    }

    public double getHdop() {
        return hdop;
    }

    public double getVdop() {
        return vdop;
    }
}
