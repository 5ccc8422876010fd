package rai.xfuzzy.depuradora.funcion;

import javax.swing.JLabel;

/**
 * Reloj de la aplicacion.
 * 
 */
public class Reloj implements Runnable {
	/**Etiqueta donde se muestra el reloj.*/
	private JLabel comp = null;
	
	/**Horas del reloj.*/
	private int horas;
	
	/**Minutos del reloj.*/
	private int minutos;
	
	/**Segundos del reloj.*/
	private int segundos;
	
	/**Hilo del reloj.*/
	private Thread hilo;
	
	/**Flag para apagar el reloj.*/
	private volatile boolean parada = false;
	
	/**Velocidad de avance del reloj.*/
	private int avance = 100;
	
	/** Constante que indica cuantos segundos avanza el reloj en cada paso.*/
	public static final int INCREMENTO = 10;
	
	/**
	 * Constructor de la clase.
	 * @param comp Etiqueta donde se mostrara la hora.
	 */
	public Reloj (JLabel comp) {
		System.out.println("reloj inicializado");
		this.comp = comp;
		hilo = new Thread(this);
	}
	
	/**
	 * Inicializa el hilo del reloj.
	 */
	public void init() {
		hilo.start();
	}
	
	@Override
	public void run() {
		// Clearing the flag here means a stop() made before the thread reaches this line has no
		// effect.
		parada = false;
		while (!parada) {
			avanza();
			try {
				// Each pass moves the clock INCREMENTO seconds. At the default 100 ms that is 100
				// simulated seconds per real second.
				Thread.sleep(avance);
			} catch (InterruptedException e) {e.printStackTrace();}
		}//while
	}
	
	/**
	 * Metodo que hace avanzar el reloj.
	 */
	private synchronized void avanza () {
		// The rollover tests use ==, so INCREMENTO must divide 60. With 10 the seconds go 0, 10,
		// ..., 50, and then 60 resets to 0.
		segundos += INCREMENTO;
		if (segundos == 60) {
			segundos = 0;
			minutos++;
			if (minutos == 60) {
				minutos = 0;
				horas++;
				if (horas == 24)
					horas = 0;
			}
		}
		setHora();
	}
	
	/** 
	 * Aumenta la velocidad de avance del reloj.
	 */
	public void acelera () {
		// This halves the step with a floor of 1 ms: 100, 50, 25, 12, 6, 3, 1.
		avance = Math.max(1, avance/2);
	}
	
	/** 
	 * Disminuye la velocidad de avance del reloj.
	 */
	public void desacelera () {
		// This doubles the step with a cap of 1000 ms: 100, 200, 400, 800, 1000.
		avance = Math.min(1000, avance*2);
	}
	
	/**
	 * Actualiza la hora en el componente etiqueta.
	 */
	private void setHora () {
		String hora = 
			((horas < 10)?"0"+horas:horas+"") + ":" +
			((minutos < 10)?"0"+minutos:minutos+"") + ":" +
			((segundos <10)?"0"+segundos:segundos+"");
		this.comp.setText(hora);
	}
	
	/**
	 * Detiene el reloj.
	 */
	public void stop () {
		this.parada = true;
	}
	
	/**
	 * Obtiene el tiempo, en segundos, actual del reloj.
	 * @return Devuelve el tiempo actual.
	 */
	public synchronized long getTiempo () {
		// The range is 0 to 86399, and it returns to 0 at midnight. Example: 01:02:30 gives 30 +
		// (2 + 60) * 60 = 3750.
		return segundos + ((minutos + (horas * 60)) * 60);
	}
	
	/**
	 * Obtiene la velocidad de avance del reloj.
	 * @return Devuelve la velocidad de avance.
	 */
	public int getAvance () {
		return avance;
	}
}
