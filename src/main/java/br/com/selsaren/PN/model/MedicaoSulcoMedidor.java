/*
 * Records six sulco measurement flags and decides whether the whole measurement counts as made
 * with the medidor. qtdSulcos sets how many of the leading flags matter. It starts at 6 and can be
 * lowered with setQtdSulcos before isMedicaoViaMedidor is called.
 */
package br.com.selsaren.PN.model;

public class MedicaoSulcoMedidor {

    private boolean medicaoSulco1;
    private boolean medicaoSulco2;
    private boolean medicaoSulco3;
    private boolean medicaoSulco4;
    private boolean medicaoSulco5;
    private boolean medicaoSulco6;
    /**
     * Number of leading flags that isMedicaoViaMedidor checks; only the values 1 to 6 are handled.
     */
    private int qtdSulcos;

    public MedicaoSulcoMedidor(boolean medicaoSulco1, boolean medicaoSulco2, boolean medicaoSulco3, boolean medicaoSulco4, boolean medicaoSulco5, boolean medicaoSulco6) {
        this.medicaoSulco1 = medicaoSulco1;
        this.medicaoSulco2 = medicaoSulco2;
        this.medicaoSulco3 = medicaoSulco3;
        this.medicaoSulco4 = medicaoSulco4;
        this.medicaoSulco5 = medicaoSulco5;
        this.medicaoSulco6 = medicaoSulco6;
        this.qtdSulcos = 6;
    }

    public boolean isMedicaoSulco1() {
        return medicaoSulco1;
    }

    public void setMedicaoSulco1(boolean medicaoSulco1) {
        this.medicaoSulco1 = medicaoSulco1;
    }

    public boolean isMedicaoSulco2() {
        return medicaoSulco2;
    }

    public void setMedicaoSulco2(boolean medicaoSulco2) {
        this.medicaoSulco2 = medicaoSulco2;
    }

    public boolean isMedicaoSulco3() {
        return medicaoSulco3;
    }

    public void setMedicaoSulco3(boolean medicaoSulco3) {
        this.medicaoSulco3 = medicaoSulco3;
    }

    public boolean isMedicaoSulco4() {
        return medicaoSulco4;
    }

    public void setMedicaoSulco4(boolean medicaoSulco4) {
        this.medicaoSulco4 = medicaoSulco4;
    }

    public boolean isMedicaoSulco5() {
        return medicaoSulco5;
    }

    public void setMedicaoSulco5(boolean medicaoSulco5) {
        this.medicaoSulco5 = medicaoSulco5;
    }

    public boolean isMedicaoSulco6() {
        return medicaoSulco6;
    }

    public void setMedicaoSulco6(boolean medicaoSulco6) {
        this.medicaoSulco6 = medicaoSulco6;
    }

    public int getQtdSulcos() {
        return qtdSulcos;
    }

    public void setQtdSulcos(int qtdSulcos) {
        this.qtdSulcos = qtdSulcos;
    }

    /**
     * True only when the first qtdSulcos flags are all true; flags beyond that count are ignored.
     * Example: qtdSulcos 3 with flags true, true, true, false, false, false gives true, and with
     * flag 3 false it gives false. Any count outside 1 to 6, including 0, falls to the default
     * branch and returns false.
     */
    public boolean isMedicaoViaMedidor() {

        switch (this.qtdSulcos) {
            case 1:
                return this.isMedicaoSulco1();
            case 2:
                return this.isMedicaoSulco1()
                        && this.isMedicaoSulco2();
            case 3:
                return this.isMedicaoSulco1()
                        && this.isMedicaoSulco2()
                        && this.isMedicaoSulco3();
            case 4:
                return this.isMedicaoSulco1()
                        && this.isMedicaoSulco2()
                        && this.isMedicaoSulco3()
                        && this.isMedicaoSulco4();
            case 5:
                return this.isMedicaoSulco1()
                        && this.isMedicaoSulco2()
                        && this.isMedicaoSulco3()
                        && this.isMedicaoSulco4()
                        && this.isMedicaoSulco5();
            case 6:
                return this.isMedicaoSulco1()
                        && this.isMedicaoSulco2()
                        && this.isMedicaoSulco3()
                        && this.isMedicaoSulco4()
                        && this.isMedicaoSulco5()
                        && this.isMedicaoSulco6();
            default:
                break;
        }
        return false;
    }
}
