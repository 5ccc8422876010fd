/*
 * A Swing label for one bather, holding a flag that starts false and flips on every cambiaEstado
 * call.
 */
package rai.xfuzzy.depuradora.interfaz;

import javax.swing.JLabel;

public class Usuario extends JLabel {
	
	private	boolean dentroPiscina =  false;

	public	Usuario() {
		this.dentroPiscina = false;
	}
	
	public boolean estaEnPiscina() {
		return this.dentroPiscina;
	}
	
	public void cambiaEstado() {
		this.dentroPiscina = !(this.dentroPiscina);
	}
}
