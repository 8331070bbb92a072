/*
 * Holds one work-order item as a set of codes plus three cached descriptions, and passes it
 * between Android components through a Parcel. Both creation paths fill the fields through
 * configuraDados. That method also looks up the sistema, local and servico descriptions from the
 * table classes, and the matching setters repeat the lookup so each code and its description stay
 * in step. The valida and envio flags start at 0 for items built with the constructor and at 1 for
 * imported ones. Parcel writing and reading share one fixed field order, and equality ignores
 * item, chave, os, flagOSLocal, materiaisJson, the descriptions and both flags.
 */
package br.com.selsaren.PN.model;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.selsaren.PN.table.TabLocal;
import br.com.selsaren.PN.table.TabSecaoTrabalho;
import br.com.selsaren.PN.table.TabServico;
import br.com.selsaren.PN.table.TabSistema;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public class DadosItemOS implements Parcelable {

    private String data;
    private String item;
    private String chave;
    private String mecanico;
    private String especie;
    private String empresa;
    private String terceiro;
    private String equipamento;
    private String os;
    private String sistema;
    private String local;
    private String servico;
    private String motivoFalha;
    private String agCausador;
    private String secao;
    private String flagOSLocal;
    private String origem;
    private String indicadorRealizado;
    /**
     * Holds a JSON array of ItemMaterial entries, which getListItemMaterialFromJson parses on each
     * call. It may be null, and getMateriaisJson reports null as an empty string.
     */
    private String materiaisJson;
    /**
     * These are cached descriptions, set when the matching code is set and never recomputed on
     * read. readFromParcel restores them straight from the parcel instead of looking them up
     * again.
     */
    private String descSist;
    private String descLoca;
    private String descServ;
    /**
     * The public constructor sets both flags to 0 and getDadosItemOSImportada sets them to 1; the
     * setters accept any int.
     */
    private int valida;
    private int envio;

    /**
     * Leaves every field null and both flags 0. An instance made this way can then be filled by
     * getDadosItemOSImportada.
     */
    public DadosItemOS() {
    }

    public DadosItemOS(String data, String item, String chave, String mecanico, String especie, String empresa, String terceiro, String equipamento, String os, String sistema, String local, String servico, String motivoFalha, String agCausador, String secao, String flagOSLocal, String origem, String indicadorRealizado, String materiaisJson) {
        configuraDados(data, item, chave, mecanico, especie, empresa, terceiro, equipamento, os, sistema, local, servico, motivoFalha, agCausador, secao, flagOSLocal, origem, indicadorRealizado, materiaisJson);
        this.envio = 0;
        this.valida = 0;
    }

    /**
     * Fills this existing instance instead of creating a new one, overwriting every field passed
     * in, and returns the same object so the call can be chained. Unlike the constructor, it sets
     * valida and envio to 1.
     */
    public DadosItemOS getDadosItemOSImportada(String data, String item, String chave, String mecanico, String especie, String empresa, String terceiro, String equipamento, String os, String sistema, String local, String servico, String motivoFalha, String agCausador, String secao, String flagOSLocal, String origem, String indicadorRealizado, String materiaisJson) throws Exception {
        configuraDados(data, item, chave, mecanico, especie, empresa, terceiro, equipamento, os, sistema, local, servico, motivoFalha, agCausador, secao, flagOSLocal, origem, indicadorRealizado, materiaisJson);
        this.envio = 1;
        this.valida = 1;

        return this;
    }

    /**
     * Shared by the constructor and the import path, so both fill the same fields. The three
     * descriptions are resolved here, and setSistema, setLocal and setServico refresh the matching
     * one.
     */
    private void configuraDados(String data, String item, String chave, String mecanico, String especie, String empresa, String terceiro, String equipamento, String os, String sistema, String local, String servico, String motivoFalha, String agCausador, String secao, String flagOSLocal, String origem, String indicadorRealizado, String materiaisJson) {
        this.data = data;
        this.item = item;
        this.chave = chave;
        this.mecanico = mecanico;
        this.especie = especie;
        this.empresa = empresa;
        this.terceiro = terceiro;
        this.equipamento = equipamento;
        this.os = os;
        this.sistema = sistema;
        this.local = local;
        this.servico = servico;
        this.motivoFalha = motivoFalha;
        this.agCausador = agCausador;
        this.secao = secao;
        this.flagOSLocal = flagOSLocal;
        this.origem = origem;
        this.indicadorRealizado = indicadorRealizado;
        this.materiaisJson = materiaisJson;
        // The descriptions are resolved after the codes are stored, each through a new table
        // object. secao gets no cached description; getSecaoWithDesc looks it up on every call
        // instead.
        this.descSist = new TabSistema().getDescricao(this.sistema);
        this.descLoca = new TabLocal().getDescricao(this.local);
        this.descServ = new TabServico().getDescricao(this.servico);
    }

    public String getMecanico() {
        return this.mecanico;
    }

    public String getEspecie() {
        return this.especie;
    }

    public String getEmpresa() {
        return this.empresa;
    }

    public String getTerceiro() {
        return this.terceiro;
    }

    public String getEquipamento() {
        return this.equipamento;
    }

    public String getOs() {
        return this.os;
    }

    public String getSistema() {
        return this.sistema;
    }

    public String getLocal() {
        return this.local;
    }

    public String getServico() {
        return this.servico;
    }

    public String getMotivoFalha() {
        return this.motivoFalha;
    }

    public String getAgCausador() {
        return this.agCausador;
    }

    public String getFlagOSLocal() {
        return flagOSLocal;
    }

    public String getOrigem() {
        return this.origem;
    }

    public String getIndicadorRealizado() {
        return this.indicadorRealizado;
    }

    public String getItem() {
        return this.item;
    }

    /**
     * A null chave reads as an empty string, so callers can compare or concatenate it without a
     * null check. getMateriaisJson does the same, while the other getters may return null.
     */
    public String getChave() {
        return this.chave == null ? "" : this.chave;
    }

    public String getMateriaisJson() {
        return materiaisJson == null ? "" : materiaisJson;
    }

    public ArrayList<ItemMaterial> getListItemMaterialFromJson() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        Type listType = new TypeToken<ArrayList<ItemMaterial>>() {}.getType();
        // Gson returns null for a null or empty JSON string, so an item with no materials reaches
        // the fallback below. Malformed JSON makes fromJson throw instead.
        ArrayList<ItemMaterial> listItemMaterial = gson.fromJson(this.materiaisJson, listType);
        // Callers always receive a list, which may be empty but is never null.
        return listItemMaterial == null ? new ArrayList<ItemMaterial>() : listItemMaterial;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getSecaoWithDesc() {
        // Joins the code and its description with " - ". For example, secao "3" with description
        // "Pintura" gives "3 - Pintura". If the lookup returns null, string concatenation prints
        // it as "null".
        return this.secao + " - " + new TabSecaoTrabalho().getDescricao(this.secao);
    }

    public String getSistemaWithDesc() {
        // Uses the description cached when sistema was last set, so no table lookup happens here.
        return this.sistema + " - " + this.descSist;
    }

    public String getLocalWithDesc() {
        return this.local + " - " + this.descLoca;
    }

    public String getServicoWithDesc() {
        return this.servico + " - " + this.descServ;
    }

    public String getSistemaDesc() { return this.descSist; }

    public String getLocalDesc() { return this.descLoca; }

    public String getServicoDesc() { return this.descServ; }

    public void setFlagOSLocal(String flagOSLocal) {
        this.flagOSLocal = flagOSLocal;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    public void setIndicadorRealizado(String indicadorRealizado) {
        this.indicadorRealizado = indicadorRealizado;
    }

    public void setMotivoFalha(String motivoFalha) {
        this.motivoFalha = motivoFalha;
    }

    public void setAgCausador(String agCausador) {
        this.agCausador = agCausador;
    }

    public String getSecao() {
        return this.secao;
    }

    public String getData() {
        return data;
    }

    public int getValida() {
        return valida;
    }

    public int getEnvio() {
        return envio;
    }

    public void setMecanico(String mecanico) {
        this.mecanico = mecanico;
    }

    /**
     * Accepts any int, although the constructors themselves only assign 0 or 1.
     */
    public void setValida(int valida) {
        this.valida = valida;
    }

    public void setEnvio(int envio) {
        this.envio = envio;
    }

    public void setMateriaisJson(String materiaisJson) {
        this.materiaisJson = materiaisJson;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setSistema(String sistema) {
        this.sistema = sistema;
        // Refreshes the cached description as soon as the code changes, so getSistemaWithDesc and
        // getSistemaDesc reflect the new code.
        this.descSist = new TabSistema().getDescricao(this.sistema);
    }

    public void setLocal(String local) {
        this.local = local;
        // Refreshes the cached description in the same way, keeping getLocalWithDesc and
        // getLocalDesc consistent.
        this.descLoca = new TabLocal().getDescricao(this.local);
    }

    public void setServico(String servico) {
        this.servico = servico;
        // Refreshes the cached description in the same way, keeping getServicoWithDesc and
        // getServicoDesc consistent.
        this.descServ = new TabServico().getDescricao(this.servico);
    }

    @Override
    public String toString() {
        // Lists one field per line; materiaisJson is left out of the output.
        return "DadosItemOS {" +
                "\ndata=" + data +
                "\nitem=" + item +
                "\nchave=" + chave +
                "\nmecanico=" + mecanico +
                "\nespecie=" + especie +
                "\nempresa=" + empresa +
                "\nterceiro=" + terceiro +
                "\nequipamento=" + equipamento +
                "\nos=" + os +
                "\nsistema=" + sistema +
                "\nlocal=" + local +
                "\nservico=" + servico +
                "\nmotivoFalha=" + motivoFalha +
                "\nagCausador=" + agCausador +
                "\nsecao=" + secao +
                "\nflagOSLocal=" + flagOSLocal +
                "\norigem=" + origem +
                "\nindicadorRealizado=" + indicadorRealizado +
                "\ndescSist=" + descSist +
                "\ndescLoca=" + descLoca +
                "\ndescServ=" + descServ +
                "\nvalida=" + valida +
                "\nenvio=" + envio +
                "\n}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel exactly, because a Parcel carries no field
        // names: 22 strings, then valida and envio as ints. materiaisJson is written after the
        // three descriptions, not in its declaration position.
        dest.writeString(this.data);
        dest.writeString(this.item);
        dest.writeString(this.chave);
        dest.writeString(this.mecanico);
        dest.writeString(this.especie);
        dest.writeString(this.empresa);
        dest.writeString(this.terceiro);
        dest.writeString(this.equipamento);
        dest.writeString(this.os);
        dest.writeString(this.sistema);
        dest.writeString(this.local);
        dest.writeString(this.servico);
        dest.writeString(this.motivoFalha);
        dest.writeString(this.agCausador);
        dest.writeString(this.secao);
        dest.writeString(this.flagOSLocal);
        dest.writeString(this.origem);
        dest.writeString(this.indicadorRealizado);
        // The descriptions travel inside the parcel, so the receiving side does not repeat the
        // table lookups.
        dest.writeString(this.descSist);
        dest.writeString(this.descLoca);
        dest.writeString(this.descServ);
        dest.writeString(this.materiaisJson);
        dest.writeInt(this.valida);
        dest.writeInt(this.envio);
    }

    /**
     * Restores state directly from the parcel without calling configuraDados, so no table lookups
     * run here.
     */
    public DadosItemOS(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Required by Android's Parcelable contract; the framework uses it to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DadosItemOS> CREATOR = new Parcelable.Creator<DadosItemOS>() {
        public DadosItemOS createFromParcel(Parcel source) {
            return new DadosItemOS(source);
        }
        public DadosItemOS[] newArray(int size) {
            return new DadosItemOS[size];
        }
    };

        /**
         * Reads in exactly the order writeToParcel writes. Adding or moving a field means changing
         * both methods together, otherwise every later value lands in the wrong field.
         */
        private void readFromParcel(Parcel in) {
            this.data = in.readString();
            this.item = in.readString();
            this.chave = in.readString();
            this.mecanico = in.readString();
            this.especie = in.readString();
            this.empresa = in.readString();
            this.terceiro = in.readString();
            this.equipamento = in.readString();
            this.os = in.readString();
            this.sistema = in.readString();
            this.local = in.readString();
            this.servico = in.readString();
            this.motivoFalha = in.readString();
            this.agCausador = in.readString();
            this.secao = in.readString();
            this.flagOSLocal = in.readString();
            this.origem = in.readString();
            this.indicadorRealizado = in.readString();
            this.descSist = in.readString();
            this.descLoca = in.readString();
            this.descServ = in.readString();
            this.materiaisJson = in.readString();
            this.valida = in.readInt();
            this.envio = in.readInt();
        }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DadosItemOS)) {
            return false;
        }
        DadosItemOS dadosItemOS = (DadosItemOS) o;
        // Compares 14 descriptive fields and ignores item, chave, os, flagOSLocal, materiaisJson,
        // the descriptions, valida and envio. As a result, two items that differ only in item or
        // envio count as equal.
        return Objects.equals(agCausador, dadosItemOS.agCausador) && Objects.equals(data, dadosItemOS.data) && Objects.equals(empresa, dadosItemOS.empresa) && Objects.equals(especie, dadosItemOS.especie) && Objects.equals(equipamento, dadosItemOS.equipamento) && Objects.equals(terceiro, dadosItemOS.terceiro) && Objects.equals(sistema, dadosItemOS.sistema) && Objects.equals(local, dadosItemOS.local) && Objects.equals(servico, dadosItemOS.servico) && Objects.equals(mecanico, dadosItemOS.mecanico) && Objects.equals(motivoFalha, dadosItemOS.motivoFalha) && Objects.equals(origem, dadosItemOS.origem) && Objects.equals(secao, dadosItemOS.secao) && Objects.equals(indicadorRealizado, dadosItemOS.indicadorRealizado);
    }

    @Override
    public int hashCode() {
        // Hashes the same 14 fields that equals compares, keeping the two methods consistent for
        // hash-based collections.
        return Objects.hash(data, mecanico, especie, empresa, terceiro, equipamento, sistema, local, servico, motivoFalha, agCausador, secao, origem, indicadorRealizado);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
}
