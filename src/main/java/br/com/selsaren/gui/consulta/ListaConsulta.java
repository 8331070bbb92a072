/*
 * Lists the records DBConsulta.getConsulta returns for the FiltrosSelecionados received from
 * FiltroConsulta, and opens details, items and photos of one record in dialogs. The field
 * dadosConsulta holds the record last tapped or long-pressed; trataItemMenu and the dialog methods
 * read it, so it must be set before they run. The DBConsulta may supply its own row view, header
 * layout, legend and menu, and gets the first chance at each menu item. Dialog contents are built
 * in code as a vertical LinearLayout inside a ScrollView, with images decoded downsampled to about
 * 480 px.
 */
package br.com.selsaren.gui.consulta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import br.com.selsaren.PN.R;
import br.com.selsaren.database.DBConsulta;
import br.com.selsaren.database.DBConsultaComItens;
import br.com.selsaren.gui.camera.Foto;
import br.com.selsaren.util.ToastUtil;

/**
 * Lista os registros que o DBConsulta.getConsulta retorna para os filtros escolhidos. Um toque no
 * registro abre o menu de contexto do DB* (getMenuConsulta): detalhes, itens e fotos; o DB* trata
 * primeiro os itens proprios (onContextMenuItemSelected).
 */
public class ListaConsulta extends AppCompatActivity {

	/**
	 * Key of the Serializable FiltrosSelecionados that FiltroConsulta.pesquisar adds to the
	 * intent.
	 */
	public static final String EXTRA_FILTROS = "FILTROS";

	private DBConsulta dbConsulta;
	private FiltrosSelecionados filtros;
	private DadosConsulta camposExibicao;
	/**
	 * Backing list handed to the adapter; atualizaLista changes it in place so the adapter keeps
	 * seeing the same list.
	 */
	private final ArrayList<DadosConsulta> registros = new ArrayList<DadosConsulta>();
	private ArrayAdapter<DadosConsulta> adapter;
	private ListView lista;
	/** Registro do menu de contexto aberto */
	private DadosConsulta dadosConsulta;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbConsulta = FiltroConsulta.recuperaDBConsulta(getIntent(), this);
		filtros = (FiltrosSelecionados) getIntent().getSerializableExtra(EXTRA_FILTROS);
		// Both the DBConsulta and the filters are required; if either is missing the screen closes
		// before any view is used.
		if (dbConsulta == null || filtros == null) {
			ToastUtil.showInfo(this, getString(R.string.CONSULTA_SEM_CONSULTA));
			finish();
			return;
		}
		setContentView(R.layout.fw_consulta_lista);
		setTitle(dbConsulta.getTituloConsulta(this));
		camposExibicao = dbConsulta.getCamposExibicao(this);

		String legenda = dbConsulta.getLegenda(this);
		TextView tvLegenda = findViewById(R.id.fw_consulta_lista_legenda);
		if (legenda != null) {
			tvLegenda.setText(legenda);
			tvLegenda.setVisibility(View.VISIBLE);
		}
		if (dbConsulta.getLayoutCabecalho() != 0) {
			LinearLayout raiz = findViewById(R.id.fw_consulta_lista_raiz);
			// The header is inserted at child index 2, so the root layout must already hold at
			// least two children or addView throws IndexOutOfBoundsException.
			raiz.addView(LayoutInflater.from(this).inflate(dbConsulta.getLayoutCabecalho(), raiz, false), 2);
		}

		lista = findViewById(R.id.fw_consulta_lista_registros);
		adapter = new ArrayAdapter<DadosConsulta>(this, android.R.layout.simple_list_item_1, registros) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				DadosConsulta dados = getItem(position);
				// A non-null view from the DBConsulta replaces the default row entirely.
				View personalizada = dbConsulta.getViewItemPersonalizada(ListaConsulta.this, dados);
				if (personalizada != null)
					return personalizada;
				// A view personalizada nao eh reaproveitada, entao so TextView volta ao adapter
				View v = convertView instanceof TextView ? convertView : null;
				// The cast relies on simple_list_item_1 having a TextView root; passing null when
				// the recycled view was a custom one forces the adapter to inflate a fresh
				// TextView.
				TextView tv = (TextView) super.getView(position, v, parent);
				// Without display fields every row shows empty text.
				tv.setText(camposExibicao == null ? "" : camposExibicao.formataRegistro(dados));
				return tv;
			}
		};
		lista.setAdapter(adapter);
		registerForContextMenu(lista);
		// A tap stores the record first, then opens the DBConsulta's menu, or goes straight to
		// details when getMenuConsulta is 0.
		lista.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
			dadosConsulta = registros.get(position);
			if (dbConsulta.getMenuConsulta() != 0)
				openContextMenu(lista);
			else
				apresentaConsultaDetalhes();
		});
		// The first query runs synchronously while the screen is created.
		atualizaLista();
	}

	/**
	 * Refaz a consulta com os mesmos filtros e atualiza a lista
	 */
	public void atualizaLista() {
		// Clearing before querying means a failing query leaves an empty list and a "no records"
		// count instead of stale rows.
		registros.clear();
		try {
			ArrayList<DadosConsulta> resultado = dbConsulta.getConsulta(this, filtros);
			if (resultado != null)
				registros.addAll(resultado);
		} catch (Exception e) {
			ToastUtil.showInfo(this, e.getMessage());
		}
		adapter.notifyDataSetChanged();
		((TextView) findViewById(R.id.fw_consulta_lista_qtd)).setText(registros.isEmpty()
				? getString(R.string.CONSULTA_NENHUM_REGISTRO)
				: getString(R.string.CONSULTA_QTD_REGISTROS, registros.size()));
	}

	/**
	 * @return registro selecionado (menu de contexto)
	 */
	public DadosConsulta getDadosConsulta() {
		return dadosConsulta;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// On a long press the position comes from the adapter menu info; otherwise the record
		// stored by the tap handler is kept.
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo)
			dadosConsulta = registros.get(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		if (dadosConsulta != null && dbConsulta.getMenuConsulta() != 0) {
			getMenuInflater().inflate(dbConsulta.getMenuConsulta(), menu);
			// The menu header shows the record's document number.
			menu.setHeaderTitle(dbConsulta.getDocumento(dadosConsulta));
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// With no selected record the default handling applies, so trataItemMenu never runs with a
		// null record.
		if (dadosConsulta == null)
			return super.onContextItemSelected(item);
		return trataItemMenu(item.getItemId()) || super.onContextItemSelected(item);
	}

	/**
	 * Executa a opcao do menu do registro selecionado
	 *
	 * @return true quando a opcao foi tratada
	 */
	public boolean trataItemMenu(int id) {
		// The DBConsulta handles its own menu ids first; the generic ids below are checked only
		// when it returns false.
		if (dbConsulta.onContextMenuItemSelected(this, id))
			return true;
		if (id == R.id.consulta_menu_detalhes) {
			apresentaConsultaDetalhes();
			return true;
		}
		if (id == R.id.consulta_menu_itens) {
			apresentaConsultaItens();
			return true;
		}
		if (id == R.id.consulta_menu_fotos) {
			// A null result from getDadosFotoConsulta leads to the "no photo" toast in
			// apresentaFotos.
			apresentaFotos(dbConsulta.getDadosFotoConsulta(this, dadosConsulta));
			return true;
		}
		return false;
	}

	/**
	 * Exibe os detalhes do registro selecionado e a assinatura, quando houver
	 */
	public void apresentaConsultaDetalhes() {
		LinearLayout conteudo = criaConteudo();
		ArrayList<DadosDetalheConsulta> detalhes = dbConsulta.getDetalhes(this, dadosConsulta);
		if (detalhes != null) {
			// Label and value are joined with nothing between them, so any separator must already
			// be part of the label.
			for (DadosDetalheConsulta detalhe : detalhes)
				conteudo.addView(criaTexto(detalhe.getLabel() + detalhe.getValor()));
		}
		DadosAssinaturaConsulta assinatura = dbConsulta.getDadosAssinaturaConsulta(this, dadosConsulta);
		if (assinatura != null) {
			conteudo.addView(criaTexto(getString(R.string.CONSULTA_ASSINATURA) + ": "
					+ (assinatura.getAssinante() == null ? "" : assinatura.getAssinante())));
			// The signature image is added only when its file exists and decodes; the signer line
			// appears either way.
			ImageView iv = criaImagem(assinatura.getArquivo());
			if (iv != null)
				conteudo.addView(iv);
		}
		exibeDialogo(getString(R.string.CONSULTA_MENU_DETALHES), conteudo);
	}

	/**
	 * Exibe os itens do registro selecionado, agrupados como o DB* os retorna. Nas fichas com itens
	 * (DBConsultaComItens) o toque no item abre o menu do item (fotos).
	 */
	public void apresentaConsultaItens() {
		HashMap<String, ArrayList<DadosConsulta>> itens;
		try {
			// The send status to exclude comes from the chosen situation, e.g. SITUACAO_ENVIADAS
			// gives "0", so items with ENVIO "0" are left out; a query error stops here with a
			// toast.
			itens = dbConsulta.getConsultaItens(this, dbConsulta.getDocumento(dadosConsulta), filtros.getEnvioExcluidoItens());
		} catch (Exception e) {
			ToastUtil.showInfo(this, e.getMessage());
			return;
		}
		HashMap<String, DadosConsulta> modelos = dbConsulta.getCamposExibicaoItem(this);
		LinearLayout conteudo = criaConteudo();
		if (itens != null) {
			// Groups appear in HashMap iteration order, which does not follow insertion order.
			for (String grupo : itens.keySet()) {
				ArrayList<DadosConsulta> lista = itens.get(grupo);
				if (lista == null || lista.isEmpty())
					continue;
				TextView tvGrupo = criaTexto(grupo);
				tvGrupo.setTypeface(null, android.graphics.Typeface.BOLD);
				conteudo.addView(tvGrupo);
				// A group with no display template still lists its items, each as empty but
				// clickable text.
				DadosConsulta modelo = modelos == null ? null : modelos.get(grupo);
				for (final DadosConsulta item : lista) {
					TextView tvItem = criaTexto(modelo == null ? "" : modelo.formataRegistro(item));
					tvItem.setPadding(0, 8, 0, 8);
					tvItem.setOnClickListener(v -> abreMenuItem(v, item));
					conteudo.addView(tvItem);
				}
			}
		}
		// When every group is null or empty the dialog shows the "no records" text instead of an
		// empty body.
		if (conteudo.getChildCount() == 0)
			conteudo.addView(criaTexto(getString(R.string.CONSULTA_NENHUM_REGISTRO)));
		exibeDialogo(getString(R.string.CONSULTA_MENU_ITENS), conteudo);
	}

	private void abreMenuItem(View ancora, final DadosConsulta item) {
		// The item menu exists only for DBConsultaComItens with a non-zero item menu; otherwise
		// tapping an item does nothing.
		if (!(dbConsulta instanceof DBConsultaComItens))
			return;
		final DBConsultaComItens comItens = (DBConsultaComItens) dbConsulta;
		if (comItens.getMenuConsultaItem() == 0)
			return;
		PopupMenu popup = new PopupMenu(this, ancora);
		popup.inflate(comItens.getMenuConsultaItem());
		popup.setOnMenuItemClickListener(menuItem -> {
			// Only the photo option is handled here; any other id returns false.
			if (menuItem.getItemId() == R.id.consulta_menu_fotos) {
				apresentaFotos(comItens.getDadosFotoConsultaItem(this, item));
				return true;
			}
			return false;
		});
		popup.show();
	}

	/**
	 * Exibe as fotos gravadas do registro ou item
	 */
	public void apresentaFotos(DadosFotoConsulta dadosFoto) {
		// A null dadosFoto gives an empty list, which reaches the toast branch, so getDescricao
		// below is only called when dadosFoto is non-null.
		ArrayList<Foto> fotos = dadosFoto == null ? new ArrayList<Foto>() : dadosFoto.getFotos();
		LinearLayout conteudo = criaConteudo();
		for (Foto foto : fotos) {
			// The title falls back to the file name; a photo whose file is missing still adds this
			// text, so the dialog can open without images.
			conteudo.addView(criaTexto(foto.getTitulo() != null ? foto.getTitulo() : foto.getNome()));
			ImageView iv = criaImagem(foto.getFile());
			if (iv != null)
				conteudo.addView(iv);
		}
		// Empty content here means the record has no photos at all.
		if (conteudo.getChildCount() == 0) {
			ToastUtil.showInfo(this, getString(R.string.CONSULTA_NENHUMA_FOTO));
			return;
		}
		exibeDialogo(dadosFoto.getDescricao(), conteudo);
	}

	private LinearLayout criaConteudo() {
		LinearLayout conteudo = new LinearLayout(this);
		conteudo.setOrientation(LinearLayout.VERTICAL);
		conteudo.setPadding(24, 16, 24, 16);
		return conteudo;
	}

	private TextView criaTexto(String texto) {
		TextView tv = new TextView(this);
		tv.setText(texto);
		return tv;
	}

	/**
	 * ImageView com a imagem reduzida do arquivo, ou null se o arquivo nao existe
	 */
	private ImageView criaImagem(File arquivo) {
		// 480 is the target for the longer side; the bitmap is not scaled further before display.
		Bitmap bitmap = carregaImagemReduzida(arquivo, 480);
		if (bitmap == null)
			return null;
		ImageView iv = new ImageView(this);
		iv.setAdjustViewBounds(true);
		iv.setImageBitmap(bitmap);
		return iv;
	}

	/**
	 * Le a imagem com amostragem para que o maior lado fique proximo de tamanhoMaximo
	 */
	static Bitmap carregaImagemReduzida(File arquivo, int tamanhoMaximo) {
		// A missing or non-regular file returns null so callers simply skip the image.
		if (arquivo == null || !arquivo.isFile())
			return null;
		BitmapFactory.Options opcoes = new BitmapFactory.Options();
		// The first decode reads only the dimensions, without allocating pixels.
		opcoes.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(arquivo.getAbsolutePath(), opcoes);
		int amostra = 1;
		// Example for 2000x1500 and 480: 2000/2 = 1000 and 2000/4 = 500 are both at least 480, so
		// amostra doubles to 4; 2000/8 = 250 stops the loop, giving about 500x375. If the bounds
		// decode fails the size is -1 and amostra stays 1.
		while (Math.max(opcoes.outWidth, opcoes.outHeight) / (amostra * 2) >= tamanhoMaximo)
			amostra *= 2;
		// Fresh options so inJustDecodeBounds is off and the second decode returns real pixels.
		opcoes = new BitmapFactory.Options();
		opcoes.inSampleSize = amostra;
		return BitmapFactory.decodeFile(arquivo.getAbsolutePath(), opcoes);
	}

	private void exibeDialogo(String titulo, LinearLayout conteudo) {
		ScrollView sv = new ScrollView(this);
		sv.addView(conteudo);
		// The positive button has no listener and only dismisses the dialog.
		new AlertDialog.Builder(this)
				.setTitle(titulo)
				.setView(sv)
				.setPositiveButton(R.string.CONSULTA_FECHAR, null)
				.show();
	}
}
