package br.com.selsaren.PN.componente;

/**
 * Screen actions that a chassis view implementation must provide.
 */
public interface ChassiViewActions {

    /**
     * Listener de acoes da tela
     */
    void configLayout(int [] id_radio_group, String[] id_radio);
    void executeTouchEventPosition();

}
