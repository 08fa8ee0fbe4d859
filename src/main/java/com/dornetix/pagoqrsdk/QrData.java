/*
 * Holds the data of one QR payment as seven nested info objects plus a transaction type, and turns
 * them into JSON. Fields are filled through setters, and getJsonString serializes the whole object
 * with Gson, writing only fields marked @Expose. As a result transactionType stays in memory and
 * in Java serialization but is left out of the JSON.
 */
package com.dornetix.pagoqrsdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Java serialization of an instance also needs each non-null nested info object, including each
 * array element, to be Serializable.
 */
public class QrData implements Serializable {
    /**
     * Both flags true means Gson writes and reads each marked field when expose filtering is on,
     * as it is in getJsonString.
     */
    @Expose(serialize = true, deserialize = true)
    private InfoAdicional[] infoAdicional;
    @Expose(serialize = true, deserialize = true)
    private InfoAutorizacion infoAutorizacion;
    @Expose(serialize = true, deserialize = true)
    private InfoComercio infoComercio;
    @Expose(serialize = true, deserialize = true)
    private InfoCompra infoCompra;
    @Expose(serialize = true, deserialize = true)
    private InfoMedioPago infoMedioPago;
    @Expose(serialize = true, deserialize = true)
    private InfoPersona infoPersona;
    @Expose(serialize = true, deserialize = true)
    private InfoPuntoInteraccion infoPuntoInteraccion;
    private String transactionType;

    public InfoMedioPago getInfoMedioPago() {
        return infoMedioPago;
    }

    public void setInfoMedioPago(InfoMedioPago infoMedioPago) {
        this.infoMedioPago = infoMedioPago;
    }

    public InfoPersona getInfoPersona() {
        return infoPersona;
    }

    public void setInfoPersona(InfoPersona infoPersona) {
        this.infoPersona = infoPersona;
    }

    /**
     * Returns the array itself, not a copy, so changing its elements through the result changes
     * this object and the JSON it produces.
     */
    public InfoAdicional[] getInfoAdicional() {
        return infoAdicional;
    }

    public void setInfoAdicional(InfoAdicional[] infoAdicional) {
        this.infoAdicional = infoAdicional;
    }

    public InfoPuntoInteraccion getInfoPuntoInteraccion() {
        return infoPuntoInteraccion;
    }

    public void setInfoPuntoInteraccion(InfoPuntoInteraccion infoPuntoInteraccion) {
        this.infoPuntoInteraccion = infoPuntoInteraccion;
    }

    public InfoCompra getInfoCompra() {
        return infoCompra;
    }

    public void setInfoCompra(InfoCompra infoCompra) {
        this.infoCompra = infoCompra;
    }

    public InfoComercio getInfoComercio() {
        return infoComercio;
    }

    public void setInfoComercio(InfoComercio infoComercio) {
        this.infoComercio = infoComercio;
    }

    public InfoAutorizacion getInfoAutorizacion() {
        return infoAutorizacion;
    }

    public void setInfoAutorizacion(InfoAutorizacion infoAutorizacion) {
        this.infoAutorizacion = infoAutorizacion;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getJsonString() {
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        return gson.toJson(this);
    }
}
