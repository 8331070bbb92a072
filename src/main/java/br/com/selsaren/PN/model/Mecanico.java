/*
 * Plain holder for a mechanic's record fields, all kept as strings, with a getter and setter for
 * each.
 */
package br.com.selsaren.PN.model;

public class Mecanico {

    private String numemeca;
    private String codiempr;
    private String codiseof;
    private String senha;
    private String nome;


    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public Mecanico()
    {
    }

    /**
     * Stores the five values as given, with no checks or trimming; senha is kept as the same
     * string passed in.
     */
    public Mecanico(String numemeca, String codiempr, String codiseof, String senha, String nome)
    {
        this.numemeca = numemeca;
        this.codiempr = codiempr;
        this.codiseof = codiseof;
        this.senha = senha;
        this.nome = nome;
    }

    public String getNumemeca() {
        return numemeca;
    }

    public void setNumemeca(String numemeca) {
        this.numemeca = numemeca;
    }

    public String getCodiempr() {
        return codiempr;
    }

    public void setCodiempr(String codiempr) {
        this.codiempr = codiempr;
    }

    public String getCodiseof() {
        return codiseof;
    }

    public void setCodiseof(String codiseof) {
        this.codiseof = codiseof;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }




}//fim da classe
