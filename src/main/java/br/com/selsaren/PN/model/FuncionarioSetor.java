/*
 * Plain mutable pair of codifunc and codidiv3 strings, both null until their setters run, with no
 * validation or equality logic.
 */
package br.com.selsaren.PN.model;

public class FuncionarioSetor {
    private String codifunc;
    private String codidiv3;

    public String getCodifunc() {
        return codifunc;
    }

    public void setCodifunc(String codifunc) {
        this.codifunc = codifunc;
    }

    public String getCodidiv3() {
        return codidiv3;
    }

    public void setCodidiv3(String codidiv3) {
        this.codidiv3 = codidiv3;
    }
}
