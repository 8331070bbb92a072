package br.com.selsaren.PN.cadastro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.selsaren.PN.Global;
import br.com.selsaren.PN.R;
import br.com.selsaren.PN.model.DadosReparo;
import br.com.selsaren.PN.model.DesenhoMedida;
import br.com.selsaren.PN.model.Equipamento;
import br.com.selsaren.PN.model.PneuModelo;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabDesenhoMedida;
import br.com.selsaren.PN.table.TabEquipamento;
import br.com.selsaren.PN.table.TabEquipamentoOM;
import br.com.selsaren.PN.table.TabPneuAtivo;
import br.com.selsaren.PN.table.TabPneuModelo;
import br.com.selsaren.cadastro.Field;
import br.com.selsaren.cadastro.PersonalizacaoTelaCampos;
import br.com.selsaren.gui.cadastro.BaseTelaCadastro;
import br.com.selsaren.model.BaseFieldsAux;
import br.com.selsaren.model.QRCodeFrota;
import br.com.selsaren.table.TabConfigTela;
import br.com.selsaren.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PersonalizacaoTelaCamposPN implements PersonalizacaoTelaCampos {

    //Sufixo do título da tela 116: 0 = Montagem, outro valor = Inspeção
    private static int fichaLastro = 0;

    @Override
    public String getTituloActionBar(BaseTelaCadastro acity, int idTela){
        TabConfigTela tabConfigTela = new TabConfigTela(getDBSqlDDL());
        String titulo = tabConfigTela.getTitulo(idTela);
        // Only screen 116 gets a suffix, chosen by fichaLastro.
        if (idTela == 116) {
            return titulo + " - " + (fichaLastro == 0 ? "Montagem" : "Inspeção");
        }else{
            return titulo;
        }
    }

    /**
     * This overload takes no activity and never adds the screen 116 suffix.
     */
    public String getTituloActionBar(int idTela){
        TabConfigTela tabConfigTela = new TabConfigTela(getDBSqlDDL());
        return tabConfigTela.getTitulo(idTela);
    }

    @Override
    public int executaGravacaoRetornoTelaListaItens(){
        // Comes from the RETORNO_LISTA_ITENS_GRAVACAO parameter.
        return ParametrosPN.getInstance().getIntegerConfig("RETORNO_LISTA_ITENS_GRAVACAO");
    }

    @Override
    public boolean utilizaTextChangedListener(Field field) {
        // Field ids that get a text-changed listener. The id alone decides, whatever the screen.
        return field.getIdObjeto() == 1506 || field.getIdObjeto() == 5408 ||
                field.getIdObjeto() == 1605 || field.getIdObjeto() == 1705 ||
                field.getIdObjeto() == 1805 || field.getIdObjeto() == 1909 ||
                field.getIdObjeto() == 1606 || field.getIdObjeto() == 1806 ||
                field.getIdObjeto() == 2208 || field.getIdObjeto() == 5105 ||
                field.getIdObjeto() == 5206 || field.getIdObjeto() == 5008 ||
                field.getIdObjeto() == 5110 ||
                field.getIdObjeto() == 7201 || field.getIdObjeto() == 7401 ||
                field.getIdObjeto() == 7903 || field.getIdObjeto() == 7403 ||
                field.getIdObjeto() == 7905 ||
                field.getIdObjeto() == 7300 ||
                field.getIdObjeto() == 7223 ||
                field.getIdObjeto() == 7604 ||
                field.getIdObjeto() == 8003 ||
                field.getIdObjeto() == 7003 ||
                field.getIdObjeto() == 7002 ||
                field.getIdObjeto() == 7004 ||
                field.getIdObjeto() == 7013 ||
                field.getIdObjeto() == 7014 ||
                field.getIdObjeto() == 7015 ||
                field.getIdObjeto() == 7016 ||
                field.getIdObjeto() == 7017 ||
                field.getIdObjeto() == 7018 ||
                field.getIdObjeto() == 7020 ||
                field.getIdObjeto() == 7021 ||
                field.getIdObjeto() == 7027 ||
                field.getIdObjeto() == 7028 ||
                field.getIdObjeto() == 7033;
    }

    @Override
    public boolean executaAlteracaoStatusLinhaTabela(BaseTelaCadastro acity, Field field){
        if(field.getIdObjeto() == 1606 ||
                field.getIdObjeto() == 1806 ||
                field.getIdObjeto() == 2208){
            // For 1606, 1806 and 2208 the row status changes only in process 1. Every other field
            // always changes it.
            return acity.getProcesso() == 1;
        }
        return true;
    }

    @Override
    public boolean executaSetVisibilidadeLinhasTabelaByField(BaseTelaCadastro acity, Field field){
        // Field ids whose value change triggers a recalculation of row visibility. 5408, 5110,
        // 7002–7004, 7027 and 7028 also appear in the text-changed list.
        return field.getIdObjeto() == 5010 || field.getIdObjeto() == 5011 ||
                field.getIdObjeto() == 5012 || field.getIdObjeto() == 5013 ||
                field.getIdObjeto() == 5014 || field.getIdObjeto() == 5015 ||
                field.getIdObjeto() == 5107 || field.getIdObjeto() == 5108 ||
                field.getIdObjeto() == 5109 || field.getIdObjeto() == 5110 ||
                field.getIdObjeto() == 5111 || field.getIdObjeto() == 5112 ||
                field.getIdObjeto() == 5113 || field.getIdObjeto() == 5114 ||
                field.getIdObjeto() == 5115 || field.getIdObjeto() == 5116 ||
                field.getIdObjeto() == 5117 || field.getIdObjeto() == 5118 ||
                field.getIdObjeto() == 5119 ||
                field.getIdObjeto() == 5306 || field.getIdObjeto() == 5408 ||
                field.getIdObjeto() == 5409 || field.getIdObjeto() == 5410 ||
                field.getIdObjeto() == 5411 || field.getIdObjeto() == 5412 ||
                field.getIdObjeto() == 5413 || field.getIdObjeto() == 5414 ||
                field.getIdObjeto() == 5415 || field.getIdObjeto() == 5416 ||
                field.getIdObjeto() == 5417 || field.getIdObjeto() == 5418 ||
                field.getIdObjeto() == 5419 ||
                field.getIdObjeto() == 6604 ||
                field.getIdObjeto() == 6704 ||
                field.getIdObjeto() == 8004 ||
                field.getIdObjeto() == 7407 ||
                field.getIdObjeto() == 7000 ||
                field.getIdObjeto() == 7006 ||
                field.getIdObjeto() == 7007 ||
                field.getIdObjeto() == 7005 ||
                field.getIdObjeto() == 7008 ||
                field.getIdObjeto() == 7001 ||
                field.getIdObjeto() == 7003 ||
                field.getIdObjeto() == 7002 ||
                field.getIdObjeto() == 7004 ||
                field.getIdObjeto() == 7010 ||
                field.getIdObjeto() == 7025 ||
                field.getIdObjeto() == 7026 ||
                field.getIdObjeto() == 7027 ||
                field.getIdObjeto() == 7028 ||
                field.getIdObjeto() == 7034;
    }

    @Override
    public boolean executaSetVisibilidadeLinhasTabelaByTela(BaseTelaCadastro acity){
        // Sheets whose row visibility is recalculated for the screen as a whole.
        return acity.getIDFicha() == 89 ||
                acity.getIDFicha() == 91 ||
                acity.getIDFicha() == 95 ||
                acity.getIDFicha() == 96 ||
                acity.getIDFicha() == 108 ||
                acity.getIDFicha() == 110 ||
                acity.getIDFicha() == 116 ||
                acity.getIDFicha() == 130||
                acity.getIDFicha() == 120 ||
                acity.getIDFicha() == 123 ||
                acity.getIDFicha() == 127;
    }

    @Override
    public void onActivityResultForTelaCustomizada(BaseTelaCadastro acity, int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 2000:

                // Request 2000 from sheets 89 or 91 goes to the reform-return handler. Sheet 96
                // copies the returned FIELD_POSICAO value into the matching EditText.
                if (acity.getIDFicha() == 89 || acity.getIDFicha() == 91)
                    onActivityResultForTelaCustomizadaRetornoReforma(acity, resultCode, data);
                else if (acity.getIDFicha() == 96) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Field fieldPosicao = (Field) data.getParcelableExtra("FIELD_POSICAO");
                        if (fieldPosicao != null) {
                            // With no fields on the screen there is nothing to match the returned
                            // field against.
                            if (acity.getFieldsTela() == null || acity.getFieldsTela().size() == 0)
                                return;
                            int posicao = acity.getFieldsTela().indexOf(fieldPosicao);
                            EditText editText0 = (EditText) ((View) acity.getObjetosTela().get(posicao));
                            editText0.setText(fieldPosicao.getValorCampo());
                            return;
                        }
                    }
                }

                break;
        }
    }

    @Override
    public boolean onActivityResultForBarCodeCustomizado(Activity activity, Field field, String contento){
        if (field.getIdObjeto() == 1504 || field.getIdObjeto() == 5404 ||
                field.getIdObjeto() == 1604 || field.getIdObjeto() == 1704 ||
                field.getIdObjeto() == 1804 || field.getIdObjeto() == 1904 ||
                field.getIdObjeto() == 2502 || field.getIdObjeto() == 2000102 ||
                field.getIdObjeto() == 2000202) {
            int idCampoEspe = 0;
            int idCampoEmpr = 0;

            // Each scanned equipment field pairs with the species field two ids below it and the
            // company field one id below it. For example, 1504 maps to 1502 and 1503, and 2000202
            // maps to 2000200 and 2000201.
            switch (field.getIdObjeto()) {
                case 1504:
                    idCampoEspe = 1502;
                    idCampoEmpr = 1503;
                    break;
                case 1604:
                    idCampoEspe = 1602;
                    idCampoEmpr = 1603;
                    break;
                case 1704:
                    idCampoEspe = 1702;
                    idCampoEmpr = 1703;
                    break;
                case 1804:
                    idCampoEspe = 1802;
                    idCampoEmpr = 1803;
                    break;
                case 1904:
                    idCampoEspe = 1902;
                    idCampoEmpr = 1903;
                    break;
                case 2502:
                    idCampoEspe = 2500;
                    idCampoEmpr = 2501;
                    break;
                case 5404:
                    idCampoEspe = 5402;
                    idCampoEmpr = 5403;
                    break;
                case 2000102:
                    idCampoEspe = 2000100;
                    idCampoEmpr = 2000101;
                    break;
                case 2000202:
                    idCampoEspe = 2000200;
                    idCampoEmpr = 2000201;
                    break;
            }

            QRCodeFrota qrCodeFrota = new QRCodeFrota();

            // A null or empty scan skips parsing. The screen fields are then written from a
            // freshly built QRCodeFrota.
            if (contento != null && contento.length() > 0) {
                Gson gson = new GsonBuilder().create();
                try {
                    qrCodeFrota = gson.fromJson(contento, QRCodeFrota.class);
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.ERRO_LEITURA_QRCODE), Toast.LENGTH_LONG).show();
                    // A parse failure shows the error toast and then falls through to a freshly
                    // built QRCodeFrota.
                    qrCodeFrota = null;
                }

                if (qrCodeFrota != null) {
                    // A "0" in species or company counts as not informed and is cleared before the
                    // equipment lookup.
                    if (qrCodeFrota.getEspe().equals("0")) {
                        qrCodeFrota.setEspe("");
                    }

                    if (qrCodeFrota.getEmpr().equals("0")) {
                        qrCodeFrota.setEmpr("");
                    }

                    Equipamento equipamento = new TabEquipamento().getEquipamento(qrCodeFrota.getEspe(),
                            qrCodeFrota.getEmpr(),
                            qrCodeFrota.getEqui());

                    // The scan is rejected when the equipment is unknown, or when its code is "0"
                    // or blank, even if the lookup returned a match. Replacing qrCodeFrota with a
                    // new one makes the fields below hold that empty object's values.
                    if (equipamento == null ||
                            qrCodeFrota.getEqui().equals("0") ||
                            qrCodeFrota.getEqui().trim().length() == 0) {
                        Toast.makeText(activity,
                                activity.getString(R.string.FROTA_QRCODE_INVALIDA).replace("@EQUI@", qrCodeFrota.getEqui()),
                                Toast.LENGTH_LONG).show();

                        qrCodeFrota = new QRCodeFrota();
                    } else {
                        // Species and company come from the stored equipment and replace whatever
                        // the QR code carried.
                        qrCodeFrota.setEspe(equipamento.getCodiespe());
                        qrCodeFrota.setEmpr(equipamento.getCodiempr());
                    }
                } else {
                    qrCodeFrota = new QRCodeFrota();
                }
            }

            // These fields carry only an id. They are used with indexOf to find where the species
            // and company fields sit on the current screen.
            Field fieldEspe = Field.criaFieldAuxiliar(idCampoEspe, "");
            Field fieldEmpr = Field.criaFieldAuxiliar(idCampoEmpr, "");

            if (activity instanceof BaseTelaCadastro) {
                BaseTelaCadastro acity = (BaseTelaCadastro) activity;

                // Species, then company, then the scanned field each take focus in turn, so focus
                // ends on the equipment field. A position below zero means the field is not on
                // this screen and is skipped.
                int posicao = acity.getFieldsTela().indexOf(fieldEspe);
                if (posicao >= 0) {
                    ((View) acity.getObjetosTela().get(posicao)).requestFocus();
                    acity.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) acity.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEspe() == null ? "" : qrCodeFrota.getEspe());
                }

                posicao = acity.getFieldsTela().indexOf(fieldEmpr);
                if (posicao >= 0) {
                    ((View) acity.getObjetosTela().get(posicao)).requestFocus();
                    acity.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) acity.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEmpr() == null ? "" : qrCodeFrota.getEmpr());
                }

                posicao = acity.getFieldsTela().indexOf(field);
                if (posicao >= 0) {
                    ((View) acity.getObjetosTela().get(posicao)).requestFocus();
                    acity.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) acity.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEqui() == null ? "" : qrCodeFrota.getEqui());
                }
            } else {
                // Any activity that is not a BaseTelaCadastro is cast to BaseFieldsAux. There,
                // only the text is set and focus is not moved.
                BaseFieldsAux acity = (BaseFieldsAux) activity;

                int posicao = acity.getFieldsTela().indexOf(fieldEspe);
                if (posicao >= 0) {
                    EditText editText0 = (EditText) acity.getEditTextField().get(posicao);
                    editText0.setText(qrCodeFrota.getEspe() == null ? "" : qrCodeFrota.getEspe());
                }

                posicao = acity.getFieldsTela().indexOf(fieldEmpr);
                if (posicao >= 0) {
                    EditText editText0 = (EditText) acity.getEditTextField().get(posicao);
                    editText0.setText(qrCodeFrota.getEmpr() == null ? "" : qrCodeFrota.getEmpr());
                }

                posicao = acity.getFieldsTela().indexOf(field);
                if (posicao >= 0) {
                    EditText editText0 = (EditText) acity.getEditTextField().get(posicao);
                    editText0.setText(qrCodeFrota.getEqui() == null ? "" : qrCodeFrota.getEqui());
                }
            }

            // Returning true tells the caller the scan was handled here.
            return true;

        } else if(field.getIdObjeto() == 7203) {
            QRCodeFrota qrCodeFrota = new QRCodeFrota();

            if (contento != null && contento.length() > 0) {
                Gson gson = new GsonBuilder().create();
                try {
                    qrCodeFrota = gson.fromJson(contento, QRCodeFrota.class);
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.ERRO_LEITURA_QRCODE), Toast.LENGTH_LONG).show();
                    qrCodeFrota = null;
                }

                if (qrCodeFrota != null) {
                    if (qrCodeFrota.getEspe().equals("0"))
                        qrCodeFrota.setEspe("");
                    if (qrCodeFrota.getEmpr().equals("0"))
                        qrCodeFrota.setEmpr("");
                    // Unlike the other scanned fields, 7203 also carries a third-party code, with
                    // the same "0" meaning not informed.
                    if (qrCodeFrota.getTerc().equals("0"))
                        qrCodeFrota.setTerc("");

                    TabEquipamentoOM.Equipamento equipamento = TabEquipamentoOM.Equipamento.carregaEquipamento(qrCodeFrota.getEspe(),
                            qrCodeFrota.getEmpr(),
                            qrCodeFrota.getTerc(),
                            qrCodeFrota.getEqui());

                    if (equipamento == null ||
                            qrCodeFrota.getEqui().equals("0") ||
                            qrCodeFrota.getEqui().trim().length() == 0) {
                        Toast.makeText(activity, activity.getString(R.string.FROTA_QRCODE_INVALIDA).replace("@EQUI@",
                                qrCodeFrota.getEqui()),
                                Toast.LENGTH_LONG).show();

                        qrCodeFrota = new QRCodeFrota();
                    } else {
                        qrCodeFrota.setEspe(equipamento.especie);
                        qrCodeFrota.setEmpr(equipamento.empresa);
                        // The third-party code is taken from the equipment only when
                        // FLD_APONTA_FROTA_TERCEIRO is on and the species is a third-party fleet.
                        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) &&
                                Global.isFrotaTerceiro(equipamento.especie)) {
                            qrCodeFrota.setTerc(equipamento.terceiro);
                        }
                    }
                } else {
                    qrCodeFrota = new QRCodeFrota();
                }
            }

            // For 7203 the ids are fixed: species 7201, company 7202, third-party 7218.
            int idCampoEspe = 7201;
            int idCampoTerc = 7218;
            int idCampoEmpr = 7202;
            Field fieldEspe = Field.criaFieldAuxiliar(idCampoEspe, "");
            Field fieldEmpr = Field.criaFieldAuxiliar(idCampoEmpr, "");
            Field fieldTerc = Field.criaFieldAuxiliar(idCampoTerc, "");

            // Only BaseTelaCadastro screens get their fields filled for 7203. Other activities
            // still receive true.
            if (activity instanceof BaseTelaCadastro) {
                BaseTelaCadastro acity = (BaseTelaCadastro) activity;

                int posicao = acity.getFieldsTela().indexOf(fieldEspe);
                if (posicao >= 0) {
                    ((View) acity.getObjetosTela().get(posicao)).requestFocus();
                    acity.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) acity.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEspe() == null ? "" : qrCodeFrota.getEspe());
                }

                // The same condition, checked against the species now in the scan data, decides
                // whether field 7218 is filled. It is filled between species and company, so focus
                // still ends on the equipment field.
                if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_APONTA_FROTA_TERCEIRO) &&
                        Global.isFrotaTerceiro(qrCodeFrota.getEspe())) {
                    posicao = acity.getFieldsTela().indexOf(fieldTerc);
                    if (posicao >= 0) {
                        ((View) acity.getObjetosTela().get(posicao)).requestFocus();
                        acity.setConfigurouFocus(true);
                        EditText editText0 = (EditText) ((View) acity.getObjetosTela().get(posicao));
                        editText0.setText(qrCodeFrota.getTerc() == null ? "" : qrCodeFrota.getTerc());
                    }
                }


                posicao = acity.getFieldsTela().indexOf(fieldEmpr);
                if (posicao >= 0) {
                    ((View) acity.getObjetosTela().get(posicao)).requestFocus();
                    acity.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) acity.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEmpr() == null ? "" : qrCodeFrota.getEmpr());
                }

                posicao = acity.getFieldsTela().indexOf(field);
                if (posicao >= 0) {
                    ((View) acity.getObjetosTela().get(posicao)).requestFocus();
                    acity.setConfigurouFocus(true);
                    EditText editText0 = (EditText) ((View) acity.getObjetosTela().get(posicao));
                    editText0.setText(qrCodeFrota.getEqui() == null ? "" : qrCodeFrota.getEqui());
                }
            }
            return true;
        }

        // Any other field is left to the default barcode handling.
        return false;
    }

    public void onActivityResultForTelaCustomizadaRetornoReforma(BaseTelaCadastro acity, int resultCode, Intent data) {
        String reparos = "";
        // Defaults to false, so a missing CARREGA_SULCO extra means no groove load.
        boolean carregaSulco = false;

        if (resultCode == Activity.RESULT_OK) {
            try {
                if (data.getExtras() != null) {
                    DadosReparo dadosReparo1 = data.getExtras().getParcelable("REPARO_1");
                    DadosReparo dadosReparo2 = data.getExtras().getParcelable("REPARO_2");
                    boolean fichaReforma = acity.getIDFicha() == 89;

                    if (dadosReparo1 != null)
                        reparos = dadosReparo1.getInfoReparo(1, fichaReforma);

                    // The second repair goes on a new line. If only REPARO_2 is present, the text
                    // starts with "\n".
                    if (dadosReparo2 != null)
                        reparos += "\n" + dadosReparo2.getInfoReparo(2, fichaReforma);
                }
            } catch (Exception e) {
                reparos = "";
            }

            // This runs on every RESULT_OK, even without extras. When nothing came back, the
            // repair field is overwritten with "". The target is field 5009 on sheet 89 and 5113
            // otherwise.
            setReparos(acity, reparos, acity.getIDFicha() == 89 ? 5009 : 5113);

            PneuModelo pneuModelo = null;

            String numePneu = null;
            try {
                if (data.getExtras() != null) {
                    numePneu = data.getExtras().getString("PNEU");
                    carregaSulco = data.getExtras().getBoolean("CARREGA_SULCO");
                }
            } catch (Exception e) {
                numePneu = null;
            }

            // Groove depths load only when the caller set CARREGA_SULCO and sent a non-blank tire
            // number.
            if (carregaSulco && numePneu != null && numePneu.trim().length() > 0){
                String codiModelo = null;
                try {
                    codiModelo = new TabPneuAtivo().recuperaModeloPneu(numePneu);
                }catch (Exception e){
                    codiModelo = null;
                }

                if (codiModelo != null && codiModelo.trim().length() > 0)
                    pneuModelo = new TabPneuModelo().getPneuModelo(codiModelo);

                if (pneuModelo != null && pneuModelo.getCodiMedi() != null) {
                    // Sheet 89 keeps the size in field 5008 and other sheets in 5110. The size on
                    // screen and the model's size together select the DesenhoMedida.
                    int idCampoMedida = acity.getIDFicha() == 89 ? 5008 : 5110;
                    String codiMedida = acity.getFieldsFicha().getField(idCampoMedida).getValorCampo();
                    DesenhoMedida desenhoMedida = new TabDesenhoMedida().getDesenhoMedida(codiMedida,
                            pneuModelo.getCodiMedi());

                    String sulco1 = null, sulco2 = null, sulco3 = null, sulco4 = null,
                            sulco5 = null, sulco6 = null;

                    if (desenhoMedida != null) {
                        // Commas become dots because Double.parseDouble only accepts '.' as the
                        // decimal separator. Depths from the DesenhoMedida of the size pair take
                        // priority. The tire model's own depths are used only when no such record
                        // exists.
                        sulco1 = desenhoMedida.getS1().replace(',', '.');
                        sulco2 = desenhoMedida.getS2().replace(',', '.');
                        sulco3 = desenhoMedida.getS3().replace(',', '.');
                        sulco4 = desenhoMedida.getS4().replace(',', '.');
                        sulco5 = desenhoMedida.getS5().replace(',', '.');
                        sulco6 = desenhoMedida.getS6().replace(',', '.');
                    } else {
                        sulco1 = pneuModelo.getSulco1().replace(',', '.');
                        sulco2 = pneuModelo.getSulco2().replace(',', '.');
                        sulco3 = pneuModelo.getSulco3().replace(',', '.');
                        sulco4 = pneuModelo.getSulco4().replace(',', '.');
                        sulco5 = pneuModelo.getSulco5().replace(',', '.');
                        sulco6 = pneuModelo.getSulco6().replace(',', '.');
                    }

                    // Any groove depth at or below zero takes groove 1's value. For example, S1
                    // "12,5" and S2 "0" give sulco1 "12.5" and sulco2 "12.5". The comma was
                    // already replaced, so parseDouble reads the values.
                    if (Double.parseDouble(sulco2) <= 0d)
                        sulco2 = sulco1;
                    if (Double.parseDouble(sulco3) <= 0d)
                        sulco3 = sulco1;
                    if (Double.parseDouble(sulco4) <= 0d)
                        sulco4 = sulco1;
                    if (Double.parseDouble(sulco5) <= 0d)
                        sulco5 = sulco1;
                    if (Double.parseDouble(sulco6) <= 0d)
                        sulco6 = sulco1;

                    // Sheet 89 maps grooves 1 to 6 onto fields 5010–5015 and other sheets onto
                    // 5114–5119. The same ids are listed in
                    // executaSetVisibilidadeLinhasTabelaByField.
                    int idCampoSulco1 = acity.getIDFicha() == 89 ? 5010 : 5114;
                    int idCampoSulco2 = acity.getIDFicha() == 89 ? 5011 : 5115;
                    int idCampoSulco3 = acity.getIDFicha() == 89 ? 5012 : 5116;
                    int idCampoSulco4 = acity.getIDFicha() == 89 ? 5013 : 5117;
                    int idCampoSulco5 = acity.getIDFicha() == 89 ? 5014 : 5118;
                    int idCampoSulco6 = acity.getIDFicha() == 89 ? 5015 : 5119;

                    setSulco(acity, idCampoSulco1, sulco1);
                    setSulco(acity, idCampoSulco2, sulco2);
                    setSulco(acity, idCampoSulco3, sulco3);
                    setSulco(acity, idCampoSulco4, sulco4);
                    setSulco(acity, idCampoSulco5, sulco5);
                    setSulco(acity, idCampoSulco6, sulco6);
                }else{
                    // Reached when no model was found or the model has no size code. numePneu is
                    // non-blank here because of the guard above.
                    ToastUtil.showInfo(acity, acity.getString(R.string.ALERTA_MODELO_PNEU_INVALIDO).replace("@NUMEPNEU@", numePneu));
                }
            }
        }
    }

    private void setReparos(BaseTelaCadastro acity, String info, int idObjeto) {
        int posicao = acity.fieldsFicha.localizaIndexFieldTela(acity.getIDTelaAtual(), idObjeto);
        ((EditText)acity.getObjetosTela().get(posicao)).setText(info);
    }

    private void setSulco(BaseTelaCadastro acity, int idObjeto, String conteudo) {
        // Fields with tipo 145000 are left untouched. Other fields are written only while visible,
        // so a hidden groove row keeps its current text.
        if(acity.fieldsFicha.getField(idObjeto).getTipoDado() == 145000)
            return;

        int posicao = acity.fieldsFicha.localizaIndexFieldTela(acity.getIDTelaAtual(), idObjeto);
        if (((View)acity.getObjetosTela().get(posicao)).getVisibility() == View.VISIBLE)
            ((EditText)(acity.getObjetosTela().get(posicao))).setText(conteudo);
    }
}
