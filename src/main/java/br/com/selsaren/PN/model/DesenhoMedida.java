/*
 * Holds a drawing code, a measurement code and six values s1 to s6. The constructor takes the six
 * as doubles and stores them as text via String.valueOf. Only dese and medi have setters; the six
 * values are fixed at construction.
 */
package br.com.selsaren.PN.model;

public class DesenhoMedida {

    private String dese;
    private String medi;
    private String s1;
    private String s2;
    private String s3;
    private String s4;
    private String s5;
    private String s6;

    /**
     * Defaults to blank codes and six zeros, which String.valueOf stores as "0.0", not "0".
     */
    public DesenhoMedida( ) {
        this( "", "", 0d, 0d, 0d, 0d, 0d, 0d);
    }

    public DesenhoMedida( String dese, String medi, double s1, double s2, double s3, double s4, double s5, double s6) {
        this.dese = dese;
        this.medi = medi;
        // The stored text is Java's own double format, independent of locale: 2.5 becomes "2.5",
        // and large or tiny values can come out in exponent form such as "1.0E7".
        this.s1 = String.valueOf( s1);
        this.s2 = String.valueOf( s2);
        this.s3 = String.valueOf( s3);
        this.s4 = String.valueOf( s4);
        this.s5 = String.valueOf( s5);
        this.s6 = String.valueOf( s6);
    }

    public String getDese() {
        return dese;
    }

    public void setDese(String dese) {
        this.dese = dese;
    }

    public String getMedi() {
        return medi;
    }

    public void setMedi(String medi) {
        this.medi = medi;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }

    public String getS5() {
        return s5;
    }

    public String getS6() {
        return s6;
    }
}
