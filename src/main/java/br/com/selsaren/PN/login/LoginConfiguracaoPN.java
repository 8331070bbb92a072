/*
 * Supplies the app-specific rules behind the generic login screen: switches read from the
 * ParametrosPN configuration singleton tell the screen which fields to ask for, and validator
 * methods check the user, company and point codes. consisteUsuario checks typed credentials
 * through TabUsuario and caches the user's code and description, which the two no-argument getters
 * return afterwards. consisteDadosLogin checks a saved DadosLogin without the UI: it resolves a
 * user code, then runs the same company and point checks the screen uses, turning any exception
 * into false. The turno, bomba, combustivel and area switches are fixed to false and their checks
 * do nothing. The Parcelable methods write and read no state, so an instance rebuilt from a Parcel
 * starts with both user fields empty.
 */
package br.com.selsaren.PN.login;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;

import br.com.selsaren.PN.R;
import br.com.selsaren.PN.cadastro.ConsistenciaPN;
import br.com.selsaren.PN.table.ParametrosPN;
import br.com.selsaren.PN.table.TabConfiguracao;
import br.com.selsaren.PN.table.TabEmpresa;
import br.com.selsaren.PN.table.TabPonto;
import br.com.selsaren.PN.table.TabUsuario;
import br.com.selsaren.gui.login.Login;
import br.com.selsaren.login.LoginConfiguracao;
import br.com.selsaren.model.Credencial;
import br.com.selsaren.model.DadosLogin;
import br.com.selsaren.table.ParametrosPesquisa;
import br.com.selsaren.util.CriptoDelphi;

import com.google.gson.Gson;

public class LoginConfiguracaoPN implements LoginConfiguracao{

    /**
     * Set only by a successful consisteUsuario; both fields stay empty until then.
     */
    private String usuaCodi="";
    private String usuaDesc="";

    public LoginConfiguracaoPN(){
    }

    @Override
    public int getTipoTecladoLogin() {
        return 2;
    }

    @Override
    public int getTipoTecladoSenha() {
        if ( ParametrosPN.getInstance().getIntegerConfig("TIPO_TECLADO_LOGIN_SENHA") == 1)
            return 130;
        return 129;
    }

    @Override
    public void consisteUsuario(Context context,EditText usuario,EditText senha)throws Exception{
        TabUsuario bu = new TabUsuario();
        try {
            // If consistencia throws, the two assignments below are skipped, so the fields keep
            // whatever a previous successful call stored.
            bu.consistencia(context,usuario.getText().toString(),senha.getText().toString());
            usuaCodi = bu.getUsuarioCodigo();
            usuaDesc = bu.getUsuarioDescricao();
        } catch (Exception e) {
            // Rewraps with only the message, so the original exception type and cause are dropped
            // and callers can rely on the message text alone.
            throw new Exception(e.getMessage());
        }
    }

    @Override
    public boolean informaLoginDeAcesso() {
        return ParametrosPN.getInstance().getBooleanConfig("HABILITA_LOGIN");
    }

    @Override
    public boolean loginHabilitaPesquisaUsuario(){
        return ParametrosPN.getInstance().getBooleanConfig("HABILITA_PESQUISA_LOGIN");
    }

    @Override
    public boolean loginInformaEmpresa() {
        return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_INFORMA_EMPRESA);
    }

    @Override
    public boolean loginInformaPonto() {
        return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_HABILITA_PONTO);
    }

    @Override
    public boolean loginInformaTurno() {
        return false;
    }

    @Override
    public boolean loginInformaBomba() {
        return false;
    }

    @Override
    public boolean loginInformaCombustivel() {
        return false;
    }

    @Override
    public boolean loginInformaAreaAtuacao() {
        return false;
    }

    @Override
    public int loginEmpresaPadrao() {
        return ParametrosPN.getInstance().getIntegerConfig(TabConfiguracao.FLD_EMPRESA_PADRAO);
    }

    @Override
    public int loginPontoPadrao() {
        return 0;
    }

    @Override
    public boolean habilitaSalvarDadosLogin(){
        return ParametrosPN.getInstance().getBooleanConfig("SALVAR_DADOS_LOGIN");
    }

    @Override
    public boolean carregaEmpresaFromUsuario(){
       return ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CARREGA_EMPRESA_FROM_USUARIO);
    }

    @Override
    public void consisteEmpresaPonto(Context context, EditText empresa, EditText ponto) throws Exception {

    }

    @Override
    public void consisteEmpresa(Context context, EditText empresa)throws Exception {
        // The user code comes from the static Login.LOGIN_USUARIO_CODI, not from this object's
        // usuaCodi field, so it reflects whatever the login screen stored there.
        String usuaCodi = Login.LOGIN_USUARIO_CODI;
        String emprCodi = empresa.getText().toString();
        consisteEmpresa(context,usuaCodi,emprCodi);
    }

    @Override
    public void consisteEmpresa(Context context, String codigoUsuario, String codigoEmpresa)throws Exception{
        // A null, empty or whitespace-only code is rejected with the field label and the
        // LOGIN_CONSISTE_OBRIGA text joined by a space.
        if(codigoEmpresa == null || codigoEmpresa.trim().isEmpty() )
            throw new Exception(context.getResources().getString(R.string.LOGIN_FLD_EMPRESA) + " " + context.getResources().getString(R.string.LOGIN_CONSISTE_OBRIGA));
        // Any exception thrown by TabEmpresa's check propagates unchanged to the caller.
        new TabEmpresa().consistencia(context,new String[]{codigoEmpresa});

        // The sector check runs only when FLD_CONSISTIR_SETOR_EMPRESA is on and the user is not
        // the support user code, compared case-insensitively; codigoUsuario must be non-null here.
        if (ParametrosPN.getInstance().getBooleanConfig(TabConfiguracao.FLD_CONSISTIR_SETOR_EMPRESA) && !codigoUsuario.equalsIgnoreCase(context.getString(R.string.LOGIN_SELSAREN_USER_CODI))) {
            String empresaSetorUsuario = new TabUsuario().getEmpresaDefaultUsuario(codigoUsuario);
            // Example: if the user's default company is "1" and "2" was typed, the message has
            // @EMPR@ replaced by "1"; with no default company the placeholder becomes an empty
            // string and the login is still rejected.
            if (empresaSetorUsuario == null || (!codigoEmpresa.equalsIgnoreCase(empresaSetorUsuario))) {
                String msg = context.getString(R.string.CONSISTE_USUARIO_EMPRESA).replace("@EMPR@", empresaSetorUsuario == null ? "" : empresaSetorUsuario);
                throw new Exception(msg);
            }
        }
    }

    @Override
    public void consistePonto(Context context,EditText ponto)throws Exception{

        String usuaCodi = Login.LOGIN_USUARIO_CODI;
        String pontCodi = ponto.getText().toString();

        consistePonto(context,usuaCodi,pontCodi);
    }

    @Override
    public void consistePonto(Context context, String codigoUsuario, String codigoPonto)throws Exception{

        if (codigoPonto == null || codigoPonto.trim().isEmpty())
            throw new Exception(context.getResources().getString(R.string.LOGIN_FLD_PONTO) + " " + context.getResources().getString(R.string.LOGIN_CONSISTE_OBRIGA));

        // Runs for every user, including the support user, before the early return below.
        new TabPonto().consistencia(context, new String[]{codigoPonto});

        // The support user code skips only the sector-versus-point validation.
        if (codigoUsuario.equalsIgnoreCase(context.getString(R.string.LOGIN_SELSAREN_USER_CODI)))
            return;

        ConsistenciaPN cpn = new ConsistenciaPN(context);
        // The array order is user code first, then point code.
        cpn.validarSetorFuncionarioXPonto(new String[]{codigoUsuario, codigoPonto});
    }

    @Override
    public void consisteTurno(Context context,EditText turno) throws Exception{
        // The String overload is empty, so this only reads the field's text.
        consisteTurno(context, turno.getText().toString());
    }

    @Override
    public void consisteTurno(Context context, String turno) throws Exception {
    }

    @Override
    public void consisteAreaAtuacao(Context context,EditText areaAtuacao) throws Exception{
        consisteAreaAtuacao(context, areaAtuacao.getText().toString());
    }
    @Override
    public void consisteAreaAtuacao(Context context, String areaAtuacao) throws Exception {
    }

    @Override
    public void consisteCombustivel(Context context, EditText bomba, EditText combustivel) throws Exception {}

    @Override
    public void consisteCombustivel(Context context, String bomba, String combustivel) throws Exception {}

    @Override
    public void consisteBomba(Context context, EditText bomba, EditText combustivel, EditText ponto) throws Exception {}

    @Override
    public void consisteBomba(Context context, String bomba, String combustivel, String ponto) throws Exception {}

    @Override
    public ParametrosPesquisa getParametrosDescricaoLinhaForPonto(String codigoPonto, String descricaoPonto) {
        return null;
    }

    @Override
    public ParametrosPesquisa getParametrosPesquisaLinhaForPonto(String descricaoPonto) {
        return null;
    }

    @Override
    public ParametrosPesquisa getParametrosDescricaoLinhaForCombustivel(String codigoCombustivel, String descricaoCombustivel) {
        return null;
    }

    @Override
    public ParametrosPesquisa getParametrosPesquisaLinhaForCombustivel(String descricaoCombustivel) {
        return null;
    }

    @Override
    public ParametrosPesquisa getParametrosDescricaoLinhaForBomba(String codigoBomba, String descricaoBomba, String codigoCombustivel) {
        return null;
    }

    @Override
    public ParametrosPesquisa getParametrosPesquisaLinhaForBomba(String codigoBomba, String descricaoBomba) {
        return null;
    }

    @Override
    public boolean consisteDadosLogin(Context context,DadosLogin dadosLogin){

        // A null object or a blank user name or code fails fast, before any decryption or table
        // access.
        if(dadosLogin==null)
            return false;
        if(dadosLogin.getUsuario()==null || dadosLogin.getUsuario().trim().isEmpty() )
            return false;
        if(dadosLogin.getCodigo()==null || dadosLogin.getCodigo().trim().isEmpty() )
            return false;

        String assUser = null;
        String usuaCodi= null;
        boolean validaLogin = false;
        try {
            // encrypted built-in credential; its user is accepted with the fixed support code
            final String ASS_KEY = "6284F102399EC07FA82950341D6F9886F6057B85F46FFB1775A24AF0272FFE2F56DABBAD9F8D979D9989F0170975D1B0E4085993B9689BF57BD3B047235FA2E71FC6669A8BFC59FB528AE854EB55C3C3A130D276A3578ABDB12FC667C7B89258EB1E3F80D60270A2FA183A9E38F156F11DB192FF73D50A5AE411363F210D0229D674A742FC363BEA1DB0968DE0025CFE7BA453DC4059CB6599A852F36EE6100772EA68C4B492C010B133F510CE29021A37DA0328DC15C40020D573A95624057499CE718A4E8082F85FBF1128C50D3993BDBCBDDA345739D778B35C9F322E29066C9850E31BC97FD355F913CDC0ADF90B2BCB76D07DA7AB9E8CDD7ED80834D1B096FD25CD0662EB64C64A266D85C0699A41EE190A7795979C8AFD54EE0036CA70E751C7D5CF75A5339552F262E77AAA53297DCC";
            // Any failure in decrypting or parsing is swallowed and leaves assUser null;
            // equalsIgnoreCase(null) then returns false, so only the table lookup remains.
            String strDecrypted = CriptoDelphi.descriptografar(ASS_KEY);
            Credencial credencial = new Gson().fromJson(strDecrypted, Credencial.class);
            assUser = credencial.getAssUser();
        } catch (Exception ee) {}

        if((dadosLogin.getUsuario().equalsIgnoreCase(assUser))){
             // For the built-in user, the saved code must match the support user code resource,
             // ignoring case.
             usuaCodi = context.getString(R.string.LOGIN_SELSAREN_USER_CODI);
            validaLogin = dadosLogin.getCodigo().equalsIgnoreCase(usuaCodi);
        }

        // Also reached when the name matches the built-in user but the code did not, so the same
        // name is then checked against the user table.
        if (!validaLogin) {
            try {
                String codigo = new TabUsuario().getCodigoUsuario(dadosLogin.getUsuario());
                // A null or blank code from the table, or an exception from the lookup, leaves
                // validaLogin false.
                if (codigo != null && !codigo.trim().isEmpty()) {
                    usuaCodi = codigo;
                    validaLogin = dadosLogin.getCodigo().equalsIgnoreCase(usuaCodi);
                }
            }catch (Exception e){}
        }

        if(!validaLogin)
            return false;

        // Each enabled check receives the usuaCodi resolved above rather than
        // Login.LOGIN_USUARIO_CODI; any exception from a check becomes false instead of
        // propagating.
        if(loginInformaEmpresa()){
            try {
                consisteEmpresa(context,usuaCodi,dadosLogin.getEmpresa());
            }catch (Exception e){
                return  false;
            }
        }
        if(loginInformaPonto()){
            try {
                consistePonto(context,usuaCodi,dadosLogin.getPonto());
            } catch (Exception e) {
                return false;
            }
        }
        // loginInformaTurno and loginInformaAreaAtuacao return false, so these two blocks are
        // skipped; the empty checks they call would accept any value.
        if(loginInformaTurno()) {
            try {
                consisteTurno(context,dadosLogin.getTurno());
            } catch (Exception e) {
                return false;
            }
        }
        if(loginInformaAreaAtuacao()) {
            try {
                consisteAreaAtuacao(context,dadosLogin.getAreaAtuacao());
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }


    @Override
    public String getUsuarioCodigo(String usuario) {
        try{
            // Returns null when the lookup throws.
            return new TabUsuario().getCodigoUsuario(usuario);
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public String getUsuarioCodigo() {
        return usuaCodi;
    }

    @Override
    public String getUsuarioDescricao() {
        return usuaDesc;
    }

    @Override
    public String getEmpresaFromUsuario(String usuaCodi){
        try {
            // Returns an empty string when the lookup throws, unlike getUsuarioCodigo(String),
            // which returns null.
            return new TabUsuario().getEmpresaDefaultLogin(usuaCodi);
        }catch (Exception e){
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching readFromParcel, which reads nothing; if a field is added to the
     * parcel, both methods must change together in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    private LoginConfiguracaoPN(Parcel in){
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in)
    {}

    /**
     * CREATOR always builds the instance through the private Parcel constructor, which leaves
     * usuaCodi and usuaDesc at their empty defaults.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator(){
        @Override
        public LoginConfiguracaoPN createFromParcel(Parcel parcel) {
            return new LoginConfiguracaoPN(parcel);
        }
        @Override
        public LoginConfiguracaoPN[] newArray(int i) {
            return new LoginConfiguracaoPN[i];
        }
    };
}
