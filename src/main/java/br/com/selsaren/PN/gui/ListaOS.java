package br.com.selsaren.PN.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.GravacaoAberturaOS;
import br.com.selsaren.PN.cadastro.PersonalizacaoTelaCamposPN;
import br.com.selsaren.PN.database.DBItemMecanico;
import br.com.selsaren.PN.database.DBOS;
import br.com.selsaren.PN.gui.adapter.ListaOSAdapter;
import br.com.selsaren.PN.model.DadosOS;
import br.com.selsaren.PN.model.DadosOSEncerramento;
import br.com.selsaren.PN.model.InformacoesOS;
import br.com.selsaren.gui.cadastro.BaseActivity;
import br.com.selsaren.gui.camera.TelaFotoUtil;
import br.com.selsaren.gui.dialogs.DialogAlerta;
import br.com.selsaren.util.EdgeToEdgeUtil;
import br.com.selsaren.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lista das OS abertas no aparelho (MenuOS, encerrar OS). As opcoes de cada linha ficam em
 * ListaOSAdapter; aqui ficam o encerramento (InformacoesAuxiliarOS -> DBOS.encerraOS) e a
 * exclusao da OS escolhida na linha.
 */
public class ListaOS extends BaseActivity {

    /**
     * Request code da tela InformacoesAuxiliarOS (data/hora/observacao do encerramento).
     */
    public static final int ID_RESULT_INFO_ENCERRAMENTO = 10;
    /**
     * Request code da Transmissao aberta por PersonalizacaoTelaCamposPN.envioDados.
     */
    private static final int ID_RESULT_TRANSMISSAO = 4;

    private DadosOSEncerramento dadosOSEncerramentoForEdit;
    private RecyclerView recyclerView;
    private TextView listaVazia;
    private EditText etFiltro;
    private ListaOSAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeUtil.setDecorFitsSystemWindows(getWindow());
        setContentView(R.layout.pn_lista_os);
        EdgeToEdgeUtil.applyEdgeToEdge(findViewById(R.id.root_container), findViewById(R.id.content_container));
        setActionBar(getString(R.string.PN_OS_ABERTAS), getString(R.string.INFO_ENCERRA_HINT));

        recyclerView = findViewById(R.id.pn_lista_os_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listaVazia = findViewById(android.R.id.empty);
        etFiltro = findViewById(R.id.pn_lista_os_et_filtro);
        etFiltro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter != null) adapter.filtrarLista(s.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recarrega a cada retorno: itens, servicos e encerramentos podem ter mudado.
        atualizaLista();
    }

    /**
     * Monta a lista das OS abertas com os mecanicos que tem servico aberto em cada uma.
     */
    public void atualizaLista() {
        ArrayList<DadosOSEncerramento> lista = new ArrayList<>();
        List<HashMap<String, String>> lstMapOS = new DBOS(DBOS.NORMAL).recuperaOS(DBOS.C_TIPO_MANUT_TODAS);
        if (lstMapOS != null) {
            DBItemMecanico dbItemMecanico = new DBItemMecanico();
            for (HashMap<String, String> mapOS : lstMapOS) {
                String os = mapOS.get("NUMEOS");
                lista.add(new DadosOSEncerramento(os,
                        mapOS.get("DATAENTR"), mapOS.get("HORAENTR"),
                        mapOS.get("CODIESPE"), mapOS.get("CODIEMPR"), mapOS.get("CODITERC"),
                        mapOS.get("NUMEEQUI"), mapOS.get("ORIGEM"), mapOS.get("PROGNOSTICO"),
                        mapOS.get("DATAINIC"), mapOS.get("HORAINIC"),
                        dbItemMecanico.recuperaMecanicosComServicoAbertoNaOS(os)));
            }
        }
        recyclerView.setVisibility(lista.isEmpty() ? View.GONE : View.VISIBLE);
        listaVazia.setVisibility(lista.isEmpty() ? View.VISIBLE : View.GONE);

        adapter = new ListaOSAdapter(this, lista);
        recyclerView.setAdapter(adapter);
        String filtro = etFiltro.getText().toString();
        if (!filtro.isEmpty()) adapter.filtrarLista(filtro);
    }

    /**
     * Guarda a OS da linha escolhida; processaEncerramento e processaExclusaoOS agem sobre ela.
     */
    public void setDadosOSEncerramentoForEdit(DadosOSEncerramento dados) {
        dadosOSEncerramentoForEdit = dados;
    }

    /**
     * Valida o encerramento (DBOS.validaEncerramentoOS) e abre InformacoesAuxiliarOS para data,
     * hora e informacoes exigidas. Uma OS importada sem apontamentos e excluida pela validacao.
     */
    public void processaEncerramento() {
        if (dadosOSEncerramentoForEdit == null) return;
        DBOS dbOS = new DBOS();
        InformacoesOS infoOS;
        try {
            DadosOS dadosOS = dbOS.getDadosOS(dadosOSEncerramentoForEdit.getNumeOS());
            if (dadosOS == null)
                throw new Exception(getString(R.string.G_ERRO_RECUPERAR_DADOS));
            infoOS = dbOS.validaEncerramentoOS(this, dadosOS);
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_A000), e.getMessage(), true);
            return;
        }

        // tag -1: OS importada sem apontamento, ja excluida pela validacao.
        if (infoOS.getTag() == -1) {
            ToastUtil.showInfo(this, getString(R.string.TELAS_OS_IMPORTADA_EXCLUIDA).replace("@NUMEOS@", dadosOSEncerramentoForEdit.getNumeOS()));
            atualizaLista();
            return;
        }

        Intent it = new Intent(this, InformacoesAuxiliarOS.class)
                .putExtra(InformacoesAuxiliarOS.EXTRA_TIPO_TELA, InformacoesAuxiliarOS.TIPO_TELA_ENCERRAMENTO)
                .putExtra(InformacoesAuxiliarOS.EXTRA_INFO_OS, infoOS);
        startActivityForResult(it, ID_RESULT_INFO_ENCERRAMENTO);
    }

    private void encerraOS(InformacoesOS infoOS) {
        try {
            new DBOS().encerraOS(this, infoOS);
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), true);
            return;
        }
        atualizaLista();
        // Envia (TRANSMITIR_DADOS) ou informa a gravacao e fecha a lista.
        new PersonalizacaoTelaCamposPN().envioDados(this);
    }

    /**
     * Exclui a OS guardada (e seus itens) depois da confirmacao em ListaOSAdapter.
     */
    public void processaExclusaoOS() {
        if (dadosOSEncerramentoForEdit == null) return;
        try {
            new DBOS().excluirOS(this, dadosOSEncerramentoForEdit.getNumeOS());
        } catch (Exception e) {
            new DialogAlerta(this, getString(R.string.G_E000), e.getMessage(), true);
            return;
        }
        ToastUtil.showInfo(this, getString(R.string.TELAS_OS_EXCLUIDA).replace("@NUMEOS@", dadosOSEncerramentoForEdit.getNumeOS()));
        dadosOSEncerramentoForEdit = null;
        atualizaLista();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ID_RESULT_INFO_ENCERRAMENTO) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                InformacoesOS infoOS = data.getExtras().getParcelable(InformacoesAuxiliarOS.RESULT_INFO_OS);
                if (infoOS != null) encerraOS(infoOS);
            }
        } else if (requestCode == TelaFotoUtil.REQUEST_TELA_FOTO) {
            // Fotos da OS (opcao da linha): gravadas como fotos da ficha 120.
            TelaFotoUtil.onActivityResultTelaFoto(this, data, new GravacaoAberturaOS(this));
        } else if (requestCode == ID_RESULT_TRANSMISSAO) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
