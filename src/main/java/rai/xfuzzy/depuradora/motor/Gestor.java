/*
 * A background thread polls the Reloj clock every getAvance milliseconds and adds the current
 * fuerzaViento to a running total once per new hour of the simulated day. When the hour of day
 * wraps below the sample count, it treats this as a day change. It closes any open usage interval
 * and runs the fuzzy engine on users, usage hours and mean wind. It then shows the results and
 * starts a CuentaAtras, and finally resets the day's counters and empties the panels on the Swing
 * event thread. Callers bracket each usage interval with top and incrementaTiempo, start the loop
 * once with init, and end it with stop.
 */
package rai.xfuzzy.depuradora.motor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import rai.xfuzzy.depuradora.funcion.CuentaAtras;
import rai.xfuzzy.depuradora.funcion.Reloj;
import rai.xfuzzy.depuradora.sistema.DepuradoraInference;
import rai.xfuzzy.depuradora.sistema.DepuradoraInferenceImp;
import rai.xfuzzy.depuradora.sistema.FuzzyInferenceEngine;

public class Gestor implements Runnable {

	// Constantes
	public static final int MAXNUMUSUARIOS = 30;
	public static final int MAXFUERZAVIENTO = 200;
	public static final int MINFUERZAVIENTO = 1;
	public static final int LUKASIEWICZ = 2;
	public static final int MINIMO = 0;
	public static final int PRODUCTO = 1;
	

	// Inputs a la depuradora
	private long tiempoAcumulado;
	private int fuerzaVientoAcumulada;
	private int fuerzaViento;
	private int numUsuarios;

	private int usuariosPiscina = 0;

	// El hilo
	private Thread hilo;
	/**
	 * Volatile so that stop, called from another thread, is seen by the polling loop on its next
	 * pass.
	 */
	private volatile boolean alive = true;

	private long tiempoInicial 	= 0;
	private long tiempoFinal 	= 0;

	private JLabel piscina;
	private JPanel espera;
	private JLabel labelUsuariosText;
	private JLabel resultadoMin, resultadoProd, resultadoLuka, resultado, resultadoHoras, depuradora;

	private int numTomasViento;
	private Reloj reloj;
	
	   /**
	    * Indexes the engine's output array, so it is expected to be MINIMO, PRODUCTO or
	    * LUKASIEWICZ; setLogica does not check the range.
	    */
	   private int logica = MINIMO;
	    
	    public int getLogica() {
		return logica;
	}

	public void setLogica(int logica) {
		this.logica = logica;
	}

		public int getFuerzaViento() {
		return fuerzaViento;
	}

	public void setFuerzaViento(int fuerzaViento) {
		this.fuerzaViento = fuerzaViento;
	}

		
	public long getTiempoAcumulado() {
		return tiempoAcumulado;
	}

	public void setTiempoAcumulado(long tiempoAcumulado) {
		this.tiempoAcumulado = tiempoAcumulado;
	}

	public int getFuerzaVientoAcumulada() {
		return fuerzaVientoAcumulada;
	}

	public void setFuerzaVientoAcumulada(int fuerzaVientoAcumulada) {
		this.fuerzaVientoAcumulada = fuerzaVientoAcumulada;
	}

	
	private CuentaAtras ca;
	
	

	public int getNumUsuarios() {
		return numUsuarios;
	}

	public void setNumUsuarios(int numUsuarios) {
		this.numUsuarios = numUsuarios;
	}

	public int getUsuariosPiscina() {
		return usuariosPiscina;
	}

	public void setUsuariosPiscina(int usuariosPiscina) {
		this.usuariosPiscina = usuariosPiscina;
	}

	public Reloj getReloj() {
		return reloj;
	}

	public void setReloj(Reloj reloj) {
		this.reloj = reloj;
	}

	public Gestor(Reloj reloj, JLabel piscina, JPanel espera, JLabel labelUsuariosText, JLabel min, JLabel prod, JLabel luka, JLabel resultado, JLabel resultadoHoras, JLabel dep) {
		System.out.println("Gestor inicializado");
		// The thread is only created here and begins polling when init is called.
		this.hilo = new Thread(this);
	    this.fuerzaViento = 1;
		
		this.reloj = reloj;
		this.piscina = piscina;
		this.espera = espera;
		this.labelUsuariosText = labelUsuariosText;
		this.resultadoMin = min;
		this.resultadoProd = prod;
		this.resultadoLuka = luka;
		this.resultado = resultado;
		this.resultadoHoras = resultadoHoras;
		
		this.depuradora = dep;
	}

	public void init() {
		this.hilo.start();
	}

	public void run() {
		// An interrupted sleep is printed and the loop goes on, so only alive ends it.
		while (alive) {
			
			// Comprobamos si es momento de incrementar el viento
			long time = reloj.getTiempo();
			long horas = (time/3600);
			
			// At most one sample per pass, so a clock that jumps several hours catches up over
			// later passes; samples land at hours 1 to 23 of each day.
			if ((horas % 24) > this.numTomasViento){				
				numTomasViento++;
				incrementaVientoAcumulado();
				System.out.println("Numero de tomas: "+ numTomasViento +". Viento acumulado: " +fuerzaVientoAcumulada);
			}
			
			// Example: after 23 samples the clock reaches hour 24, so horas % 24 is 0 and 23 - 0 >
			// 1 marks the new day.
			if ((numTomasViento - (horas %  24)) > 1) {
				
				System.out.println("cambio de día");
				
				// Closes an interval still open at midnight at the end of the day, in seconds.
				this.tiempoFinal = 86400; //el día está recién estrenado
				// The midnight sample is counted like the hourly ones, so the mean divides by 24.
				numTomasViento++;
				incrementaVientoAcumulado();
				
				System.out.println("viento acumulado" + fuerzaVientoAcumulada);
				// Actualizo el tiempo de uso, bastará con restar el tiempo final al inicial y sumar o bien quedarme con uno de los dos
				if (tiempoInicial != 0)
					this.tiempoAcumulado += (this.tiempoFinal - this.tiempoInicial);
	
				
				this.encenderDepuradora(); // Despierta a la depuradora
				// The counts are zeroed and the pool emptied on the event thread, where the clicks
				// on bathers run, so no click falls between the two.
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							inicializarDia();
							vaciarPiscina();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			try {
				Thread.sleep(this.reloj.getAvance()); // Espera...
			} catch (InterruptedException e) {				
				e.printStackTrace();
			}
		}

	}

	public void stop() {
		this.alive = false;
	}

	public void incrementaTiempo() {
		// Actualizo el tiempo de uso
		System.out.println("Tiempo final");
		// Expects top to have set tiempoInicial first; otherwise the whole clock reading is added.
		// Zeroing both afterwards leaves no interval open.
		this.tiempoFinal = reloj.getTiempo();
		this.tiempoAcumulado += (this.tiempoFinal - this.tiempoInicial);
		System.out.println("tiempo acumulado" +this.tiempoAcumulado);
		this.tiempoFinal = 0;
		this.tiempoInicial = 0;
	}

	// Usuario que ha entrado a la piscina
	public void incrementaNumUsuarios() {
		// Capped at 30, so maximoNumUsuarios, which tests equality, becomes true once the cap is
		// reached.
		this.numUsuarios = Math.min(numUsuarios+1, MAXNUMUSUARIOS);	
	
	}
	
	public boolean maximoNumUsuarios() {
		if (this.numUsuarios == MAXNUMUSUARIOS)
			return true;
		return false;	
	
	}

	// Incrementa el número de usuarios en la piscina
	public void incrementaUsuariosPiscina(){		
		// Not bounded here; piscinaVacia checks for exactly zero.
		usuariosPiscina++;	
	}
	
	// Decrementa el número de usuarios en la piscina
		public void decrementaUsuariosPiscina(){
			usuariosPiscina--;			
		}
	
	// Comprueba si la piscina está vacía
	public boolean piscinaVacia(){
		if (usuariosPiscina==0)
			return true;
		return false;	
	}
	
	public void top() {
		System.out.println("Top: ");
		// A start of 0 is read by the day change as no open interval.
		this.tiempoInicial = reloj.getTiempo();
	}

	private void incrementaVientoAcumulado() {
		this.fuerzaVientoAcumulada = this.fuerzaVientoAcumulada + this.fuerzaViento;		
	}

	public void aumentaViento() {
		// Steps of 2 from the initial 1 give 3, 5, … 199, then 200 at the cap; going down from 200
		// gives 198 … 2, then 1.
		this.fuerzaViento = Math.min(this.MAXFUERZAVIENTO, this.fuerzaViento + 2);
		
	}

	public void decrementaViento() {
		this.fuerzaViento = Math.max(this.MINFUERZAVIENTO, this.fuerzaViento - 2);		
	}

	public void encenderDepuradora() {
		System.gc();
		System.out.println("Usuarios: " + this.numUsuarios + "; t_uso:" + this.tiempoAcumulado + " " + (this.tiempoAcumulado/3600) + " horas; Viento: " + (this.fuerzaVientoAcumulada/this.numTomasViento));
		
		FuzzyInferenceEngine depuradora;
		
		//Genera el objeto dependiendo de si la instancia de la depuradora es Mandani o Sugeno imp.
		if (mandani){
			System.out.println("depuradora en modo mandani");
			depuradora = new DepuradoraInference();
		} else {
			System.out.println("depuradora en modo S-..dllfkjasdf");
			depuradora = new DepuradoraInferenceImp();
		}

		// Usage seconds become hours, for example 5400 becomes 1.5, and the wind total is divided
		// as a double into the day's mean per sample. A new engine is built on each call.
		double[] sal = depuradora.crispInference(new double[]{this.numUsuarios, this.tiempoAcumulado/3600.0, (double) this.fuerzaVientoAcumulada/this.numTomasViento});

		// The engine returns one value per logic, at indexes 0, 1 and 2, each scaled by 3600 and
		// rounded.
		resultadoMin.setText(Math.round(sal[MINIMO]*(3600.0))+"");
		resultadoProd.setText(Math.round(sal[PRODUCTO]*(3600.0))+"");
		resultadoLuka.setText(Math.round(sal[LUKASIEWICZ]*(3600.0))+"");
		
		resultado.setText(Math.round(sal[this.logica]*(3600.0))+"");
		// Rounds to four decimals, for example 2.345678 becomes 23457 and then 2.3457.
		resultadoHoras.setText((Math.round(sal[this.logica]*(10000.0)))/10000f+"");
		
		// The countdown receives the same rounded value shown in resultado, plus the clock and the
		// two labels it updates.
		this.ca = new CuentaAtras(Math.round(sal[this.logica]*(3600.0)),this.reloj, this.resultado, this.depuradora);

		System.out.println("Se pone en marcha la depuradora" + Math.round(sal[this.logica]*(3600.0)));
		this.ca.init();
	
	}

	public void inicializarDia(){
		fuerzaVientoAcumulada = 0;
		numTomasViento = 0;
		numUsuarios = 0;
		usuariosPiscina = 0;
		tiempoFinal = 0;
		tiempoInicial = 0;
		this.tiempoAcumulado = 0;
		
	}
	
	public void vaciarPiscina() {
		// Swing components, so this must run on the event thread, as run does through
		// invokeAndWait.
		this.piscina.removeAll();
		this.piscina.validate();
		this.piscina.repaint();
		this.espera.removeAll();
		this.espera.validate();
		this.espera.repaint();
		this.labelUsuariosText.setText("0");
	}
	
	private boolean mandani = true;

	public boolean isMandani() {
		return mandani;
	}

	public void setMandani(boolean mandani) {
		this.mandani = mandani;
	}
}
