package rai.xfuzzy.depuradora.funcion;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

import javax.swing.JLabel;

/**
 * Clase que contiene la cuenta atras del proceso de depuracion.
 */
public class CuentaAtras implements Runnable {
	
	/**Hilo que ejecuta la cuenta atras.*/
	private Thread hilo;
	
	/**
	 * Cuenta configurada.
	 */
	private long contador;
	
	/**
	 * Reloj para llevar el tiempo de la cuenta atras.
	 */
	private Reloj reloj;
	
	/**
	 * Flag para salir de la cuenta atras.
	 */
	private volatile boolean alive;
	
	/**
	 * Etiqueta que contiene el valor de la cuenta atras.
	 */
	private JLabel etiqueta;
	
	/**
	 * Etiqueta de la depuradora que se apaga y se enciende durante la cuenta atras.
	 */
	private JLabel dep;
	
	/**
	 * Constructor de la clase.
	 * @param cont Cuenta configurada.
	 * @param reloj Reloj de la aplicacion.
	 * @param etiqueta Donde se mostrara el valor de la cuenta.
	 * @param dep Etiqueta de la depuradora.
	 */
	public CuentaAtras (long cont, Reloj reloj, JLabel etiqueta, JLabel dep) {
		// contador is compared with Reloj.getTiempo(), so it is the clock time, in seconds since
		// 00:00:00, at which the count reaches zero. It is not a duration.
		this.contador = cont;
		alive = true;
		this.reloj = reloj;
		this.etiqueta = etiqueta;
		this.dep = dep;
		this.hilo = new Thread(this);
	}
	
	/**
	 * Arranca el hilo del objeto.
	 */
	public void init () {
		// Thread.start throws IllegalThreadStateException if init is called a second time.
		this.hilo.start();
	}
	
	@Override
	public void run() {
		URL audioUrl = getClass().getResource("/rai/xfuzzy/audio/TestSnd.wav");
		AudioClip audio = Applet.newAudioClip(audioUrl);
		audio.loop();
		long aux = contador;
		// A contador of zero or less skips the loop, so the sound starts and stops at once.
		// Example: contador 3600 with the clock at 00:50:00 (3000) shows 600, then about 10 less
		// on each pass, since each pass sleeps one clock step.
		while (alive && (aux > 0)) {
			aux = Math.max(0, contador - reloj.getTiempo());
			this.etiqueta.setText(aux + "");
			dep.setVisible(!dep.isVisible());
			try {
				Thread.sleep(reloj.getAvance());
			} catch (InterruptedException e) {e.printStackTrace();}
		}//while
		audio.stop();
		// The toggle can end the loop with the label hidden, so it is shown again here.
		dep.setVisible(true);
	}
	
	/**
	 * Detiene la ejecucion del hilo del objeto.
	 */
	public void stop () {
		alive = false;
	}
	
}
