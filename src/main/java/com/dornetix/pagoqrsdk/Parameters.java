/*
 * Holds the appearance settings for the QR scanning screen as a plain Serializable bean. It covers
 * text, font family, size and color for three titles; colors, border and corner options around the
 * QR area; images, colors, text, sizes and margins for the lantern and choose buttons; the close
 * button's color and size; and the scan line's color, border and field dimensions. Values are set
 * either all at once through the full constructor or one by one through setters after the empty
 * constructor, and are read back through matching getters, with nothing validated or derived on
 * the way. The nested FontFamily enum gives lowercase names whose toString output fits the String
 * font-family fields, and getURLForResource builds a resource URI String of the same type the
 * image fields hold.
 */
package com.dornetix.pagoqrsdk;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

/**
 * Every field is a String, float, int or boolean, so Java serialization of an instance needs no
 * further Serializable types. No serialVersionUID is declared, so the default one computed from
 * the class structure applies, and adding, removing or retyping a field changes it.
 */
public class Parameters implements Serializable {

    /*=============== TITULO 1 ===============*/
    private String textTitle1;
    /**
     * Title 1 has text, size, family and color but, unlike titles 2 and 3, no bold flag. Its size
     * is a float, while the QR border, button and scan-line sizes below are ints.
     */
    private float fontSizeTitle1;
    private String fontFamilyTitle1;
    private String fontColorTitle1;


    /*=============== QR ===============*/

    // Background de fondo del QR
    private String backgroundColor;

    // Borde del qr
    private int borderSizeQr;
    private String borderColorQr;
    private int borderRoundedQr;

    // Muestra las esquinas alrededor del QR
    private boolean showCorner;

    /*======== BOTON DE LINTERNA ========*/

    // Imagen de la linterna
    private String lanternImage;

    // Imagen del elegir
    private String chooseImage;

    // Color de fondo de la linterna
    private String backgroundColorLantern;

    // Color de imagen de la linterna
    private String colorLantern;

    // Color de fondo del elegir
    private String backgroundColorChoose;

    // Color de imagen del elegir
    private String colorChoose;

    // Texto del botón de linterna
    private String textLantern;

    // Familia de fuente del botón de linterna
    private String fontFamilyLantern;

    // Tamaño de fuente del botón de linterna
    private float fontSizeLantern;

    // Color de la fuente del botón de linterna
    private String fontColorLantern;


    /*=============== BOTON DE ELEGIR ===============*/

    // Texto del botón de elgir
    private String textChoose;

    // Familia de fuente del botón de elgir
    private String fontFamilyChoose;

    // Tamaño de fuente del botón de elgir
    private float fontSizeChoose;

    // Color de fuente del botón de elgir
    private String fontColorChoose;

    /**
     * Button sizes and margins are plain ints with no unit or range applied here, so whatever
     * reads them decides how they are interpreted.
     */
    private int buttonSizeLantern;
    private int buttonSizeChoose;

    private int marginLantern;
    private int marginChoose;

    /**
     * The close button has only a color and a size, with no text or font settings, unlike the
     * lantern and choose buttons.
     */
    private String colorCloseButton;
    private int sizeCloseButton;


    /*=============== TITULO 2 ===============*/
    private String textTitle2;
    /**
     * Title 2 and title 3 each add a bold flag to the four settings title 1 has; the flag is false
     * unless set.
     */
    private float fontSizeTitle2;
    private String fontFamilyTitle2;
    private String fontColorTitle2;
    private boolean fontBoldTitle2;


    /*=============== SCAN LINE ===============*/
    // Muestra la línea de superposición entre al QR y el background
    private boolean showScanLine;

    // Color
    private String colorScanLine;

    // Borde
    private int borderSizeScanLine;

    // Altura
    private int heightQrField;

    // Ancho
    private int widthQrField;


    /*=============== TITULO 3 ===============*/
    private String textTitle3;
    private float fontSizeTitle3;
    private String fontFamilyTitle3;
    private String fontColorTitle3;
    private boolean fontBoldTitle3;



    /**
     * Leaves every field at its Java default: String fields null, int fields 0, float fields 0.0f
     * and booleans false. Code reading an instance built this way must cope with null colors,
     * texts and images and with zero sizes for any setter that was never called.
     */
    public Parameters() {

    }

    /**
     * Takes all 44 settings in the same order the fields are declared. Many neighbouring
     * parameters share a type, such as the String title fields or the int sizes and margins, so
     * passing two of them in swapped order still compiles and only shows up as wrong styling.
     * Values are stored as given, with no trimming or null check.
     */
    public Parameters(String textTitle1, float fontSizeTitle1, String fontFamilyTitle1, String fontColorTitle1, String backgroundColor, int borderSizeQr, String borderColorQr, int borderRoundedQr, boolean showCorner, String lanternImage, String chooseImage, String backgroundColorLantern, String colorLantern, String backgroundColorChoose, String colorChoose, String textLantern, String fontFamilyLantern, float fontSizeLantern, String fontColorLantern, String textChoose, String fontFamilyChoose, float fontSizeChoose, String fontColorChoose, int buttonSizeLantern, int buttonSizeChoose, int marginLantern, int marginChoose, String colorCloseButton, int sizeCloseButton, String textTitle2, float fontSizeTitle2, String fontFamilyTitle2, String fontColorTitle2, boolean fontBoldTitle2, boolean showScanLine, String colorScanLine, int borderSizeScanLine, int heightQrField, int widthQrField, String textTitle3, float fontSizeTitle3, String fontFamilyTitle3, String fontColorTitle3, boolean fontBoldTitle3) {
        this.textTitle1 = textTitle1;
        this.fontSizeTitle1 = fontSizeTitle1;
        this.fontFamilyTitle1 = fontFamilyTitle1;
        this.fontColorTitle1 = fontColorTitle1;
        this.backgroundColor = backgroundColor;
        this.borderSizeQr = borderSizeQr;
        this.borderColorQr = borderColorQr;
        this.borderRoundedQr = borderRoundedQr;
        this.showCorner = showCorner;
        this.lanternImage = lanternImage;
        this.chooseImage = chooseImage;
        this.backgroundColorLantern = backgroundColorLantern;
        this.colorLantern = colorLantern;
        this.backgroundColorChoose = backgroundColorChoose;
        this.colorChoose = colorChoose;
        this.textLantern = textLantern;
        this.fontFamilyLantern = fontFamilyLantern;
        this.fontSizeLantern = fontSizeLantern;
        this.fontColorLantern = fontColorLantern;
        this.textChoose = textChoose;
        this.fontFamilyChoose = fontFamilyChoose;
        this.fontSizeChoose = fontSizeChoose;
        this.fontColorChoose = fontColorChoose;
        this.buttonSizeLantern = buttonSizeLantern;
        this.buttonSizeChoose = buttonSizeChoose;
        this.marginLantern = marginLantern;
        this.marginChoose = marginChoose;
        this.colorCloseButton = colorCloseButton;
        this.sizeCloseButton = sizeCloseButton;
        this.textTitle2 = textTitle2;
        this.fontSizeTitle2 = fontSizeTitle2;
        this.fontFamilyTitle2 = fontFamilyTitle2;
        this.fontColorTitle2 = fontColorTitle2;
        this.fontBoldTitle2 = fontBoldTitle2;
        this.showScanLine = showScanLine;
        this.colorScanLine = colorScanLine;
        this.borderSizeScanLine = borderSizeScanLine;
        this.heightQrField = heightQrField;
        this.widthQrField = widthQrField;
        this.textTitle3 = textTitle3;
        this.fontSizeTitle3 = fontSizeTitle3;
        this.fontFamilyTitle3 = fontFamilyTitle3;
        this.fontColorTitle3 = fontColorTitle3;
        this.fontBoldTitle3 = fontBoldTitle3;
    }

    /**
     * Each getter returns the stored field and each setter replaces it without checking the value,
     * so a null or negative value set here reaches whatever reads it unchanged.
     */
    public String getTextTitle1() {
        return textTitle1;
    }

    public void setTextTitle1(String textTitle1) {
        this.textTitle1 = textTitle1;
    }

    public float getFontSizeTitle1() {
        return fontSizeTitle1;
    }

    public void setFontSizeTitle1(float fontSizeTitle1) {
        this.fontSizeTitle1 = fontSizeTitle1;
    }

    public String getFontFamilyTitle1() {
        return fontFamilyTitle1;
    }

    public void setFontFamilyTitle1(String fontFamilyTitle1) {
        this.fontFamilyTitle1 = fontFamilyTitle1;
    }

    public String getFontColorTitle1() {
        return fontColorTitle1;
    }

    public void setFontColorTitle1(String fontColorTitle1) {
        this.fontColorTitle1 = fontColorTitle1;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBorderSizeQr() {
        return borderSizeQr;
    }

    public void setBorderSizeQr(int borderSizeQr) {
        this.borderSizeQr = borderSizeQr;
    }

    public String getBorderColorQr() {
        return borderColorQr;
    }

    public void setBorderColorQr(String borderColorQr) {
        this.borderColorQr = borderColorQr;
    }

    public int getBorderRoundedQr() {
        return borderRoundedQr;
    }

    public void setBorderRoundedQr(int borderRoundedQr) {
        this.borderRoundedQr = borderRoundedQr;
    }

    /**
     * Boolean settings use the is prefix for their getters, as do isShowScanLine, isFontBoldTitle2
     * and isFontBoldTitle3.
     */
    public boolean isShowCorner() {
        return showCorner;
    }

    public void setShowCorner(boolean showCorner) {
        this.showCorner = showCorner;
    }

    /**
     * Image settings are stored as Strings rather than int resource ids; getURLForResource returns
     * a String, so its result can be passed to these setters for a resource packaged with the app.
     */
    public String getLanternImage() {
        return lanternImage;
    }

    public void setLanternImage(String lanternImage) {
        this.lanternImage = lanternImage;
    }

    public String getChooseImage() {
        return chooseImage;
    }

    public void setChooseImage(String chooseImage) {
        this.chooseImage = chooseImage;
    }

    public String getBackgroundColorLantern() {
        return backgroundColorLantern;
    }

    public void setBackgroundColorLantern(String backgroundColorLantern) {
        this.backgroundColorLantern = backgroundColorLantern;
    }

    public String getColorLantern() {
        return colorLantern;
    }

    public void setColorLantern(String colorLantern) {
        this.colorLantern = colorLantern;
    }

    public String getBackgroundColorChoose() {
        return backgroundColorChoose;
    }

    public void setBackgroundColorChoose(String backgroundColorChoose) {
        this.backgroundColorChoose = backgroundColorChoose;
    }

    public String getColorChoose() {
        return colorChoose;
    }

    public void setColorChoose(String colorChoose) {
        this.colorChoose = colorChoose;
    }

    public String getTextLantern() {
        return textLantern;
    }

    public void setTextLantern(String textLantern) {
        this.textLantern = textLantern;
    }

    public String getFontFamilyLantern() {
        return fontFamilyLantern;
    }

    public void setFontFamilyLantern(String fontFamilyLantern) {
        this.fontFamilyLantern = fontFamilyLantern;
    }

    public float getFontSizeLantern() {
        return fontSizeLantern;
    }

    public void setFontSizeLantern(float fontSizeLantern) {
        this.fontSizeLantern = fontSizeLantern;
    }

    public String getFontColorLantern() {
        return fontColorLantern;
    }

    public void setFontColorLantern(String fontColorLantern) {
        this.fontColorLantern = fontColorLantern;
    }

    public String getTextChoose() {
        return textChoose;
    }

    public void setTextChoose(String textChoose) {
        this.textChoose = textChoose;
    }

    public String getFontFamilyChoose() {
        return fontFamilyChoose;
    }

    public void setFontFamilyChoose(String fontFamilyChoose) {
        this.fontFamilyChoose = fontFamilyChoose;
    }

    public float getFontSizeChoose() {
        return fontSizeChoose;
    }

    public void setFontSizeChoose(float fontSizeChoose) {
        this.fontSizeChoose = fontSizeChoose;
    }

    public String getFontColorChoose() {
        return fontColorChoose;
    }

    public void setFontColorChoose(String fontColorChoose) {
        this.fontColorChoose = fontColorChoose;
    }

    public int getButtonSizeLantern() {
        return buttonSizeLantern;
    }

    public void setButtonSizeLantern(int buttonSizeLantern) {
        this.buttonSizeLantern = buttonSizeLantern;
    }

    public int getButtonSizeChoose() {
        return buttonSizeChoose;
    }

    public void setButtonSizeChoose(int buttonSizeChoose) {
        this.buttonSizeChoose = buttonSizeChoose;
    }

    public int getMarginLantern() {
        return marginLantern;
    }

    public void setMarginLantern(int marginLantern) {
        this.marginLantern = marginLantern;
    }

    public int getMarginChoose() {
        return marginChoose;
    }

    public void setMarginChoose(int marginChoose) {
        this.marginChoose = marginChoose;
    }

    public String getColorCloseButton() {
        return colorCloseButton;
    }

    public void setColorCloseButton(String colorCloseButton) {
        this.colorCloseButton = colorCloseButton;
    }

    public int getSizeCloseButton() {
        return sizeCloseButton;
    }

    public void setSizeCloseButton(int sizeCloseButton) {
        this.sizeCloseButton = sizeCloseButton;
    }

    public String getTextTitle2() {
        return textTitle2;
    }

    public void setTextTitle2(String textTitle2) {
        this.textTitle2 = textTitle2;
    }

    public float getFontSizeTitle2() {
        return fontSizeTitle2;
    }

    public void setFontSizeTitle2(float fontSizeTitle2) {
        this.fontSizeTitle2 = fontSizeTitle2;
    }

    public String getFontFamilyTitle2() {
        return fontFamilyTitle2;
    }

    public void setFontFamilyTitle2(String fontFamilyTitle2) {
        this.fontFamilyTitle2 = fontFamilyTitle2;
    }

    public String getFontColorTitle2() {
        return fontColorTitle2;
    }

    public void setFontColorTitle2(String fontColorTitle2) {
        this.fontColorTitle2 = fontColorTitle2;
    }

    public boolean isFontBoldTitle2() {
        return fontBoldTitle2;
    }

    public void setFontBoldTitle2(boolean fontBoldTitle2) {
        this.fontBoldTitle2 = fontBoldTitle2;
    }

    public boolean isShowScanLine() {
        return showScanLine;
    }

    public void setShowScanLine(boolean showScanLine) {
        this.showScanLine = showScanLine;
    }

    public String getColorScanLine() {
        return colorScanLine;
    }

    public void setColorScanLine(String colorScanLine) {
        this.colorScanLine = colorScanLine;
    }

    public int getBorderSizeScanLine() {
        return borderSizeScanLine;
    }

    public void setBorderSizeScanLine(int borderSizeScanLine) {
        this.borderSizeScanLine = borderSizeScanLine;
    }

    /**
     * Height and width are set independently; nothing here keeps them equal or positive.
     */
    public int getHeightQrField() {
        return heightQrField;
    }

    public void setHeightQrField(int heightQrField) {
        this.heightQrField = heightQrField;
    }

    public int getWidthQrField() {
        return widthQrField;
    }

    public void setWidthQrField(int widthQrField) {
        this.widthQrField = widthQrField;
    }

    public String getTextTitle3() {
        return textTitle3;
    }

    public void setTextTitle3(String textTitle3) {
        this.textTitle3 = textTitle3;
    }

    public float getFontSizeTitle3() {
        return fontSizeTitle3;
    }

    public void setFontSizeTitle3(float fontSizeTitle3) {
        this.fontSizeTitle3 = fontSizeTitle3;
    }

    public String getFontFamilyTitle3() {
        return fontFamilyTitle3;
    }

    public void setFontFamilyTitle3(String fontFamilyTitle3) {
        this.fontFamilyTitle3 = fontFamilyTitle3;
    }

    public String getFontColorTitle3() {
        return fontColorTitle3;
    }

    public void setFontColorTitle3(String fontColorTitle3) {
        this.fontColorTitle3 = fontColorTitle3;
    }

    public boolean isFontBoldTitle3() {
        return fontBoldTitle3;
    }

    public void setFontBoldTitle3(boolean fontBoldTitle3) {
        this.fontBoldTitle3 = fontBoldTitle3;
    }

    /**
     * Each constant carries a lowercase name that toString returns, so
     * FontFamily.UBUNTU.toString() gives "ubuntu". The font-family fields are plain Strings, not
     * this enum, so it is that string, not the constant, that goes into setFontFamilyTitle1 and
     * the other font-family setters.
     */
    public enum FontFamily {
        ABEL("abel"),
        AMARANTH("amaranth"),
        ASAP("asap"),
        GENTIUM("gentium"),
        GLEGOO("glegoo"),
        JUNGE("junge"),
        MONTSERRAT("montserrat"),
        POIRETONE("poiretone"),
        QUICKSAND("quicksand"),
        SIGNIKA("signika"),
        SOURCESANS("sourcesans"),
        UBUNTU("ubuntu");

        /**
         * Set once in the constructor and final, so each constant's name cannot change after class
         * loading.
         */
        private final String fontFamily;

        FontFamily(String s) {
            fontFamily = s;
        }

        /**
         * Overriding toString means string concatenation and String.valueOf yield the lowercase
         * name. name() still returns the upper-case constant name such as SOURCESANS, and valueOf
         * expects that form, so FontFamily.valueOf("sourcesans") throws IllegalArgumentException.
         */
        @Override
        public String toString() {
            return fontFamily;
        }
    }

    public String getURLForResource(Context context, int resourceId) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId).toString();
    }
}
