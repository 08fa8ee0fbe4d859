/*
 * Carries one purchase: its total, currency code, invoice number, tax entries and additional
 * amounts. It is Serializable so it can go into an Intent extra, and Gson exposes each field in
 * both directions.
 */
package com.dornetix.pagoqrsdk;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfoCompra implements Serializable {

    /**
     * Parsed from tag 54 as a whole number; decimals are dropped. For example, "15000" and
     * "15000.50" become 15000.
     */
    @Expose(serialize = true, deserialize = true)
    private long montoTotal;

    @Expose(serialize = true, deserialize = true)
    private String codMoneda;

    @Expose(serialize = true, deserialize = true)
    private String numFactura;

    /**
     * The reader activity fills this with two entries, IVA first and then INC.
     */
    @Expose(serialize = true, deserialize = true)
    private Impuestos[] impuestos;

    /**
     * The reader activity puts the base entry first, followed by the tip entry when a tip
     * condition was read.
     */
    @Expose(serialize = true, deserialize = true)
    private MontosAdicionales[] montosAdicionales;

    public long getMontoTotal() {
        return montoTotal;
    }

    public void setMontoTotal(long montoTotal) {
        this.montoTotal = montoTotal;
    }

    public String getCodMoneda() {
        return codMoneda;
    }

    public void setCodMoneda(String codMoneda) {
        this.codMoneda = codMoneda;
    }

    public String getNumFactura() {
        return numFactura;
    }

    public void setNumFactura(String numFactura) {
        this.numFactura = numFactura;
    }

    public Impuestos[] getImpuestos() {
        return impuestos;
    }

    public void setImpuestos(Impuestos[] impuestos) {
        this.impuestos = impuestos;
    }

    public MontosAdicionales[] getMontosAdicionales() {
        return montosAdicionales;
    }

    public void setMontosAdicionales(MontosAdicionales[] montosAdicionales) {
        this.montosAdicionales = montosAdicionales;
    }
}
