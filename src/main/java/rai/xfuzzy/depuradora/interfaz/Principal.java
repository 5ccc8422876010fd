package rai.xfuzzy.depuradora.interfaz;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.dyno.visual.swing.layouts.Constraints;
import org.dyno.visual.swing.layouts.GroupLayout;
import org.dyno.visual.swing.layouts.Leading;

import rai.xfuzzy.depuradora.funcion.Reloj;
import rai.xfuzzy.depuradora.motor.Gestor;

/**
 * Clase que implementa la interfaz de usuario del sistema.
 */
public class Principal extends JFrame {
	
	/**
	 * Id global de serie para la clase Principal.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Contenedor donde se refleja la piscina. 
	 */
	private JLabel piscina;
	
	/**
	 * Etiqueta con la imagen del usuario que se pulsa para crear usuarios.
	 */
	private JLabel labelUsuarios;
	
	/**
	 * Contenedor donde se muestra la fuerza del viento.
	 */
	private JLabel labelViento;
	
	/**
	 * Contenedor donde se mostrara el reloj del sistema.
	 */
	private JPanel panelReloj;
	
	/**
	 * Etiqueta que se mostrara en el contenedor del reloj.
	 */
	private JLabel labelReloj;
	
	/**
	 * Reloj para llevar el tiempo en la aplicacion.
	 */
	private Reloj reloj;

	/**
	 * Gestion de la logica de la aplicacion.
	 */
	private Gestor gestor;
	
	/**
	 * Boton para desacelerar el tiempo.
	 */
	private JButton desaceleraTiempo;
	/**
	 * Boton para acelerar el tiempo.
	 */
	private JButton aceleraTiempo;
	/**
	 * Boton para disminuir la fuerza del viento.
	 */
	private JButton disminuyeViento;
	/**
	 * Boton para aumentar la fuerza del viento.
	 */
	private JButton aumentaViento;
	
	/**
	 * Campo donde se muestra el texto 'Usuario:'.
	 */
	private JLabel labelUsuariosTitulo;
	
	/**
	 * Campo donde se muestra la cantidad de usuarios actuales en el sistema.
	 */
	private JLabel labelUsuariosText;
	
	/**
	 * Campo donde se muestra el texto 'Viento:'.
	 */
	private JLabel labelVientoTitulo;
	/**
	 * Campo donde se muestra la fuerza actual en el sistema.
	 */
	private JLabel labelVientoText;
	/**
	 * Campo donde se muestra el texto 'Km/h'.
	 */
	private JLabel labelVelocidad;
	/**
	 * Campo donde se muestra el texto 'Tiempo depurando(horas):'.
	 */
	private JLabel labelDepuradoraTiempoTitulo;
	
	/**
	 * Campo donde se muestra el tiempo depurando actual en horas.
	 */
	private JLabel labelDepuradoraTiempoText;
	
	/**
	 * Campo donde se muestra el texto 'Tiempo restante:'.
	 */
	private JLabel labelDepuradoraRestanteTitulo;
	
	/**
	 * Campo donde se muestra el tiempo restante para la depuracion.
	 */
	private JLabel labelDepuradoraRestanteText;
	
	/**
	 * Ultimo usuario creado.
	 */
	private Usuario usuario;
	/**
	 * Contenedor donde se meten los usuarios cuando se crean.
	 */
	private JPanel espera;
	
	/**
	 * Seleccion de la logica de Lukasiewicz.
	 */
	private JRadioButton ratioLuka;
	/**
	 * Seleccion de la logica del Minimo.
	 */
	private JRadioButton ratioMinimo;
	/**
	 * Seleccion de la logica del Producto.
	 */
	private JRadioButton ratioProducto;
	
	/**
	 * Campo donde se muestra el resultado del minimo en fuzzy.
	 */
	private JLabel labelResultadoMin;
	/**
	 * Campo donde se muestra el resultado del producto en fuzzy.
	 */
	private JLabel labelResultadoProd;
	/**
	 * Campo donde se muestra el resultado de Lukasiewicz en fuzzy.
	 */
	private JLabel labelResultadoLuka;
	
	/**
	 * Boton que selecciona el tipo de implicacion fuzzy.
	 */
	private JCheckBox tipoImplicacion;
	
	/**
	 * Etiqueta de la depuradora que se enciendo y apaga durante la cuenta atras.
	 */
	private JLabel labelDepuradora;
	
	/**
	 * Constructor de la clase.
	 */
	public Principal() {
		// This must run before the Gestor is built. The getters it calls create reloj, piscina,
		// espera and the result and counter labels, and these would otherwise be passed as null.
		initComponents();
		this.gestor = new Gestor (
				this.reloj,
				this.piscina,
				this.espera,
				this.labelUsuariosText,
				this.labelResultadoMin,
				this.labelResultadoProd,
				this.labelResultadoLuka,
				this.labelDepuradoraRestanteText,
				this.labelDepuradoraTiempoText,
				this.labelDepuradora);
		this.gestor.init();
	}
	
	/**
	 * Inicializa los componentes de la aplicacion.
	 */
	private void initComponents() {
		setTitle("Depuradora XFuzzy");
		setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/rai/xfuzzy/imagenes/depico.gif")));
		setFont(new Font("Dialog", Font.PLAIN, 12));
		setForeground(Color.black);
		// Positions are fixed offsets sized for the 700x500 frame set at the end of this method.
		// main later makes that the content size.
		setLayout(new GroupLayout());
		add(getPiscina(), new Constraints(new Leading(217, 300, 10, 10), new Leading(163, 200, 10, 10)));
		add(getPanelUsuarios(), new Constraints(new Leading(23, 100, 10, 10), new Leading(20, 100, 10, 10)));
		add(getPanelViento(), new Constraints(new Leading(23, 100, 10, 10), new Leading(327, 100, 10, 10)));
		// Building the clock panel also creates and starts the Reloj that the constructor hands to
		// the Gestor.
		add(getPanelReloj(), new Constraints(new Leading(570, 227, 10, 10), new Leading(6, 10, 10)));
		add(getDesaceleraTiempo(), new Constraints(new Leading(653, 12, 12), new Leading(46, 12, 12)));
		add(getAceleraTiempo(), new Constraints(new Leading(594, 12, 12), new Leading(46, 12, 12)));
		add(getDisminuyeViento(), new Constraints(new Leading(82, 12, 12), new Leading(435, 12, 12)));
		add(getAumentaViento(), new Constraints(new Leading(23, 12, 12), new Leading(435, 12, 12)));
		add(getLabelVientoTitulo(), new Constraints(new Leading(23, 12, 12), new Leading(299, 12, 12)));
		add(getLabelVientoText(), new Constraints(new Leading(68, 33, 10, 10), new Leading(299, 12, 12)));
		add(getLabelVelocidad(), new Constraints(new Leading(107, 12, 12), new Leading(299, 12, 12)));
		add(getEspera(), new Constraints(new Leading(135, 351, 12, 12), new Leading(16, 141, 12, 12)));
		add(getLabelDepuradoraTitulo(), new Constraints(new Leading(500, 12, 12), new Leading(120, 12, 12)));
		add(getLabelDepuradoraText(), new Constraints(new Leading(650, 12, 12), new Leading(120, 12, 12)));
		add(getLabelDepuradoraRestanteTitulo(), new Constraints(new Leading(500, 12, 12), new Leading(140, 12, 12)));
		add(getLabelDepuradoraRestanteText(), new Constraints(new Leading(600, 12, 12), new Leading(140, 12, 12)));
		add(getRatioLuka(), new Constraints(new Leading(217, 8, 8), new Leading(443, 10, 10)));
		add(getRatioMinimo(), new Constraints(new Leading(217, 8, 8), new Leading(371, 8, 8)));
		add(getRatioProducto(), new Constraints(new Leading(217, 8, 8), new Leading(406, 10, 10)));
		// One of the three logic buttons stays selected, even when the selected one is clicked.
		ButtonGroup logicas = new ButtonGroup();
		logicas.add(ratioMinimo);
		logicas.add(ratioProducto);
		logicas.add(ratioLuka);
		add(getLabelResultadoMin(), new Constraints(new Leading(370, 10, 10), new Leading(375, 12, 12)));
		add(getLabelResultadoProd(), new Constraints(new Leading(370, 12, 12), new Leading(410, 12, 12)));
		add(getLabelResultadoLuka(), new Constraints(new Leading(370, 12, 12), new Leading(447, 12, 12)));
		add(getLabelUsuariosTitulo(), new Constraints(new Leading(23, 12, 12), new Leading(132, 12, 12)));
		add(getLabelUsuariosText(), new Constraints(new Leading(82, 33, 12, 12), new Leading(132, 12, 12)));
		add(getTipoImplicacion(), new Constraints(new Leading(442, 10, 10), new Leading(402, 8, 8)));
		add(getLabelDepuradora(), new Constraints(new Leading(517, 10, 10), new Leading(209, 12, 12)));
		setSize(700, 500);
	}
	/**
	 * Crea el objeto de la etiqueta de la depuradora.
	 * @return Devuelve la etiqueta de la depuradora.
	 */
	private JLabel getLabelDepuradora () {
		if (this.labelDepuradora == null) {
			labelDepuradora = new JLabel();
			labelDepuradora.setLayout(null);
		}
		// This runs on every call, not only on creation, so each call reloads the image.
		cargaImagen("/rai/xfuzzy/imagenes/depuradora.gif", this.labelDepuradora);
		return labelDepuradora;
	}
	/**
	 * Crea el objeto con el tipo de implicacion fuzzy.
	 * @return Devuelve el boton de la implicacion seleccionada.
	 */
	private JCheckBox getTipoImplicacion () {
		if (this.tipoImplicacion == null) {
			tipoImplicacion = new JCheckBox();
			tipoImplicacion.setSelected(true);
			tipoImplicacion.setText("Regeneradora");
			// A ChangeListener on a button fires on every model change, including rollover, arm
			// and press. setMandani can therefore receive the same value several times per click.
			tipoImplicacion.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					tipoImplicacionChangeStateChanged(e);
				}
			});
		}
		return tipoImplicacion;
	}
	
	/**
	 * Crea el objeto para el resultado de Lukasiewicz.
	 * @return Devuelve el resultado de Lukasiewicz.
	 */
	private JLabel getLabelResultadoLuka () {
		if (this.labelResultadoLuka == null) {
			labelResultadoLuka = new JLabel();
			labelResultadoLuka.setText("0");
		}
		return labelResultadoLuka;
	}
	/**
	 * Crea el objeto para el resultado del producto.
	 * @return Devuevle el resultado del producto.
	 */
	private JLabel getLabelResultadoProd () {
		if (this.labelResultadoProd == null) {
			labelResultadoProd = new JLabel();
			labelResultadoProd.setText("0");
		}
		return labelResultadoProd;
	}
	/**
	 * Crea el objeto para el resultado del minimo.
	 * @return Devuelve el resultado del minimo.
	 */
	private JLabel getLabelResultadoMin () {
		if (this.labelResultadoMin == null) {
			labelResultadoMin = new JLabel();
			labelResultadoMin.setText("0");
		}
		return labelResultadoMin;
	}
	/**
	 * Crea el boton de seleccion de la logica del producto.
	 * @return Devuelve el boton de seleccion del producto.
	 */
	private JRadioButton getRatioProducto () {
		if (this.ratioProducto == null) {
			ratioProducto = new JRadioButton();
			ratioProducto.setSelected(false);
			ratioProducto.setText("Producto");
			ratioProducto.setToolTipText("Producto");
			// The handler runs on release, after the button has toggled, so a press released
			// outside the button selects nothing.
			ratioProducto.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					ratioProductoMouseMouseClicked(e);
				}
			});
		}
		return ratioProducto;
	}
	
	/**
	 * Crea el boton de seleccion de la logica del minimo.
	 * @return Devuelve el boton de seleccion del minimo.
	 */
	private JRadioButton getRatioMinimo () {
		if (this.ratioMinimo == null) {
			ratioMinimo = new JRadioButton();
			// Minimo starts selected, which matches logic index 0.
			ratioMinimo.setSelected(true);
			ratioMinimo.setText("Mínimo");
			ratioMinimo.setToolTipText("Mínimo");
			ratioMinimo.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					ratioMinimoMouseMouseClicked(e);
				}
			});
		}
		return ratioMinimo;
	}
	
	/**
	 * Crea el boton de seleccion de la logica de Lukasiewicz.
	 * @return Devuelve el boton de seleccion de Lukasiewicz.
	 */
	private JRadioButton getRatioLuka () {
		if (this.ratioLuka == null) {
			ratioLuka = new JRadioButton();
			ratioLuka.setSelected(false);
			ratioLuka.setText("Lukasiewicz");
			ratioLuka.setToolTipText("Lógica de lukasiewicz");
			ratioLuka.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					ratioLukaMouseMouseClicked(e);
				}
			});
		}
		return ratioLuka;
	}
	
	/**
	 * Crea el objeto del campo de texto 'Tiempo depurando(horas):'.
	 * @return Devuelve el campo que contiene el texto 'Tiempo depurando(horas):'.
	 */
	private JLabel getLabelDepuradoraTitulo () {
		if (this.labelDepuradoraTiempoTitulo == null) {
			labelDepuradoraTiempoTitulo = new JLabel();
			labelDepuradoraTiempoTitulo.setText("Tiempo depurando(horas):");
		}
		return labelDepuradoraTiempoTitulo;
	}
	
	/**
	 * Crea el objeto del campo de texto que muestra el tiempo depurando actual.
	 * @return Devuelve el campo que contendra el tiempo depurando actual.
	 */
	private JLabel getLabelDepuradoraText () {
		if (this.labelDepuradoraTiempoText == null) {
			labelDepuradoraTiempoText = new JLabel();
			labelDepuradoraTiempoText.setText("0");
		}
		return labelDepuradoraTiempoText;
	}
	
	/**
	 * Crea el objeto del campo de texto 'Tiempo restante:'
	 * @return Devuelve el campo con el texto 'Tiempo restante:'.
	 */
	private JLabel getLabelDepuradoraRestanteTitulo () {
		if (this.labelDepuradoraRestanteTitulo == null) {
			labelDepuradoraRestanteTitulo = new JLabel();
			labelDepuradoraRestanteTitulo.setText("Tiempo restante:");
		}
		return labelDepuradoraRestanteTitulo;
	}
	
	/**
	 * Crea el objeto del campo de texto que muestra el tiempo de depuracion restante.
	 * @return Devuelve el campo que muestra el tiempo de depuracion restante.
	 */
	private JLabel getLabelDepuradoraRestanteText () {
		if (this.labelDepuradoraRestanteText == null) {
			this.labelDepuradoraRestanteText = new JLabel();
			this.labelDepuradoraRestanteText.setText("0");
		}
		return this.labelDepuradoraRestanteText;
	}
	/**
	 * Crea el objeto donde se encuentran los usuarios antes de entrar a la piscina.
	 * @return Devuelve el panel de los usuarios antes de entrar a la piscina.
	 */
	private JPanel getEspera () {
		if (this.espera == null) {
			this.espera = new JPanel();
			this.espera.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
			this.espera.setLayout(null);
		}
		return this.espera;
	}
	
	/**
	 * Crea el objeto del campo con el texto 'Viento:'.
	 * @return Devuelve el campo con el texto 'Viento:'.
	 */
	private JLabel getLabelVientoTitulo () {
		if (this.labelVientoTitulo == null) {
			labelVientoTitulo = new JLabel();
			labelVientoTitulo.setText("Viento:");
		}
		return labelVientoTitulo;
	}
	
	/**
	 * Crea el objeto del campo donde se muestra la fuerza del viento en el sistema.
	 * @return Devuelve el campo con la fuerza del viento actual.
	 */
	private JLabel getLabelVientoText () {
		if (this.labelVientoText == null) {
			labelVientoText = new JLabel();
			labelVientoText.setText(1+"");
		}
		return labelVientoText;
	}
	
	/**
	 * Crea el objeto del campo de texto con el texto 'Km/h'
	 * @return Devuelve el campo con el texto 'Km/h'
	 */
	private JLabel getLabelVelocidad () {
		if (this.labelVelocidad == null) {
			labelVelocidad = new JLabel();
			labelVelocidad.setText("Km/h");
		}
		return labelVelocidad;
	}
	/**
	 * Crea el objeto del campo de texto con el texto 'Usuario:'.
	 * @return Devuelve el campo con el texto 'Usuario:'.
	 */
	private JLabel getLabelUsuariosTitulo () {
		if (labelUsuariosTitulo == null) {
			labelUsuariosTitulo = new JLabel();
			labelUsuariosTitulo.setText("Usuario:");
		}
		return labelUsuariosTitulo;
	}
	
	/**
	 * Crea el objeto del campo de texto que muestra la cantidad de usuarios.
	 * @return Devuelve el campo que contiene la cantidad de usuarios.
	 */
	private JLabel getLabelUsuariosText () {
		if (this.labelUsuariosText == null) {
			labelUsuariosText = new JLabel();
			labelUsuariosText.setText("0");
		}
		return labelUsuariosText;
	}
	
	/**
	 * Crea el objeto del boton que aumenta la fuerza del viento del sistema.
	 * @return Devuelve el boton que aumenta la velocidad del viento.
	 */
	private JButton getAumentaViento () {
		if (this.aumentaViento == null) {
			aumentaViento = new JButton();
			aumentaViento.setText("+");
			aumentaViento.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					aumentaVientoMouseMouseClicked(e);
				}
			});
		}
		return this.aumentaViento;
	}
	
	/**
	 * Crea el objeto del boton que disminuye la fuerza del viento.
	 * @return Devuelve el boton que dismiinuye la fuerza del viento actual.
	 */
	private JButton getDisminuyeViento () {
		if (this.disminuyeViento == null) {
			disminuyeViento = new JButton();
			disminuyeViento.setText("-");
			disminuyeViento.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					disminuyeVientoMouseMouseClicked(e);
				}
			});
		}
		return this.disminuyeViento;
	}
	
	/**
	 * Crea el objeto del boton que acelera el tiempo.
	 * @return Devuelve el boton que acelera el tiempo actual.
	 */
	private JButton getAceleraTiempo () {
		if (this.aceleraTiempo == null) {
			aceleraTiempo = new JButton();
			aceleraTiempo.setText("+");
			aceleraTiempo.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					aceleraTiempo();
				}
			});
		}
		return this.aceleraTiempo;
	}
	
	/**
	 * Crea el objeto del boton que desacelera el tiempo.
	 * @return Devuelve el boton que desacelera el tiempo actual.
	 */
	private JButton getDesaceleraTiempo () {
		if (this.desaceleraTiempo == null) {
			desaceleraTiempo = new JButton();
			desaceleraTiempo.setText("-");
			desaceleraTiempo.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					desaceleraTiempo();
				}
			});
		}
		return this.desaceleraTiempo;
	}
	
	/**
	 * Crea el objeto de la etiqueta que contendra el reloj del sistema.
	 * @return Devuelve la etiqueta donde se mostrara el reloj del sistema.
	 */
	private JLabel getLabelReloj () {
		// Unlike the other getters, this creates and starts a new Reloj on every call. It is
		// called only inside the null check of getPanelReloj, so a single clock runs.
		if (labelReloj == null) {
			labelReloj = new JLabel();
		}
		// Creamos el reloj de la aplicacion.
		this.reloj = new Reloj(labelReloj);
		this.reloj.init();
		return labelReloj;
	}
	
	/**
	 * Crea el aspecto del panel del reloj.
	 * @return Devuelve el panel que contendra el reloj del sistema.
	 */
	private JPanel getPanelReloj () {
		if (this.panelReloj == null) {
			panelReloj = new JPanel();
			panelReloj.setLayout(new GroupLayout());
			this.panelReloj.add(
					getLabelReloj(), 
					new Constraints(new Leading(47, 116, 10, 10), new Leading(8, 10, 10)));
		}
		return this.panelReloj;
	}
	
	/**
	 * Crea el panel donde se mostrara la fuerza del viento en el sistema.
	 * @return Devuelve el panel que contendra al etiqueta del viento del sistema.
	 */
	private JLabel getPanelViento () {
		// The flag image is reloaded on every call, even when the label already exists.
		if (this.labelViento == null) {
			labelViento = new JLabel();
			labelViento.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
			labelViento.setLayout(new GroupLayout());
		}
		// Pintamos la imagen de la bandera.
		pintaViento();
		return this.labelViento;
	}
	
	/**
	 * Crea el panel donde estara la imagen del usuario.
	 * @return Devuelve el objeto que contendra la imagen del usuario.
	 */
	private JLabel getPanelUsuarios () {
		if (this.labelUsuarios == null) {
			labelUsuarios = new JLabel();
			labelUsuarios.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
			labelUsuarios.setAlignmentY(0);
			labelUsuarios.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					labelUsuariosMouseMouseClicked(e);
				}
			});
		}
		// Pintamos el usuario.
		pintaUsuario();
		return labelUsuarios;
	}
		
	/**
	 * Crea el objeto JLabel que se utilizara como "piscina". 
	 * En la etiqueta se cargara la imagen del agua.
	 * @return Etiqueta que contendr la imagen de la piscina.
	 */
	private JLabel getPiscina () {
		// The water image is reloaded on every call, even when the label already exists.
		if (this.piscina == null) {
			this.piscina = new JLabel();
			this.piscina.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, null, null, null, null));
			this.piscina.setLayout(null);
		}
		pintaPiscina();
		return this.piscina;
	}
	
	/**
	 * Carga la imagen del agua en la piscina.
	 */
	private void pintaPiscina () {
		cargaImagen("/rai/xfuzzy/imagenes/agua.JPG",this.piscina);
	}
	
	/**
	 * Carga la imagen del viento.
	 */
	private void pintaViento () {
		cargaImagen("/rai/xfuzzy/imagenes/bandera.jpg",this.labelViento );
	}
	
	/**
	 * Carga una imagen en una etiqueta determinada.
	 * @param path Ruta de la imagen a cargar.
	 * @param label Etiqueta donde se cargara la imagen.
	 */
	private void cargaImagen (String path, JLabel label) {
		System.out.println("path: "+path);
		// The leading slash resolves the path from the classpath root. A missing resource gives a
		// null URL, and the next line then throws NullPointerException.
		URL imgUrl = getClass().getResource(path);
		System.out.println("path: "+imgUrl.getPath());
		ImageIcon img = new ImageIcon(imgUrl);
		label.setIcon(img);
	}
		
	/**
	 * Carga la imagen del usuario.
	 */
	private void pintaUsuario () {
		cargaImagen("/rai/xfuzzy/imagenes/usuario.jpg",this.labelUsuarios);
	}
	
	/**
	 * Llama al metodo acelera del reloj de la aplicacion.
	 */
	private void aceleraTiempo () {
		// reloj is set during initComponents, before any button can be clicked.
		this.reloj.acelera();
	}
	
	/**
	 * Llama al metodo desacelera del reloj de la aplicacion.
	 */
	private void desaceleraTiempo () {
		this.reloj.desacelera();
	}
	
	/**
	 * Apariencia de la aplicacion.
	 */
	private static final String PREFERRED_LOOK_AND_FEEL = "javax.swing.plaf.metal.MetalLookAndFeel";
	
	/**
	 * Activa la apariencia de la aplicacion con respecto al sistema.
	 */
	private static void installLnF() {
	    try {
	        String lnfClassname = PREFERRED_LOOK_AND_FEEL;
	        if (lnfClassname == null)
	            lnfClassname = UIManager.getCrossPlatformLookAndFeelClassName();
	        UIManager.setLookAndFeel(lnfClassname);
	    } catch (Exception e) {
	        // A failure is only logged, and the default look and feel stays in place.
	        System.err.println("Cannot install " + PREFERRED_LOOK_AND_FEEL
	            + " on this platform:" + e.getMessage());
	    }
	}
	
	/**
	 * Metodo que resetea este sistema
	 */
	public void inicializarSistema () { 
		// Only the Gestor counters are reset here. The labels keep their current text.
		gestor.setFuerzaVientoAcumulada(0);
		gestor.setNumUsuarios(0); 
		gestor.setTiempoAcumulado(0L);
		gestor.setUsuariosPiscina(0);
		
	}
	
	/**
	 * Metodo Main que inicializa la ejecucion del sistema.
	 * @param args Parametros adicionales si fuesen necesarios.
	 */
	public static void main(String[] args) {
		// This is installed before any component exists, since components take the look and feel
		// active when they are created.
		installLnF();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Principal frame = new Principal();
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				// This replaces the title set in initComponents.
				frame.setTitle("Principal");
				// This pins the content area to the 700x500 set in initComponents. pack then grows
				// the frame by its borders and title bar.
				frame.getContentPane().setPreferredSize(frame.getSize());
				frame.pack();
				// A null argument centres the frame on the screen.
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			}
		});
	}
	
	/**
	 * Evento de pulsacion del boton "aumentaViento".
	 * @param e Evento de pulsacion de raton.
	 */
	private void aumentaVientoMouseMouseClicked(MouseEvent e) {
		this.gestor.aumentaViento();
		int valor = this.gestor.getFuerzaViento();
		this.labelVientoText.setText(valor+"");
		// Only the first value past each threshold changes the image: 21 or 22 gives moderate
		// wind, 41 or 42 strong wind. A step larger than 2 would skip the window and keep the old
		// image.
		if (valor>20 && valor<=22) {
			cargaImagen("/rai/xfuzzy/imagenes/viento_moderado.jpg", labelViento);
		}
		if (valor>40 && valor<=42) {
			cargaImagen("/rai/xfuzzy/imagenes/viento_fuerte.jpg", labelViento);
		}
	}
	
	/**
	* Evento de pulsacion del boton "disminuyeViento".
	* @param e Evento de pulsacion de raton.
	*/
	private void disminuyeVientoMouseMouseClicked(MouseEvent e) {
		this.gestor.decrementaViento();
		int valor = this.gestor.getFuerzaViento();
		this.labelVientoText.setText(valor+"");
		// These windows mirror aumentaViento: 39 or 40 returns to moderate, and 19 or 20 returns
		// to the plain flag.
		if (valor<=40 && valor>38) {
			cargaImagen("/rai/xfuzzy/imagenes/viento_moderado.jpg", labelViento);
		}
		if (valor<=20 && valor>18) {
			cargaImagen("/rai/xfuzzy/imagenes/bandera.jpg", labelViento);
		}
	}
	
	/**
	 * Actualiza el campo de texto donde se muestra la cantidad de usuarios.
	 */
	private void actualizaNumUsuarios () {
		// The counter is incremented before it is read, so the label shows the new total.
		this.gestor.incrementaNumUsuarios();
		this.labelUsuariosText.setText(gestor.getNumUsuarios()+"");
	}
	
	/**
	 * Evento de pulsacion de icono de usuario.
	 * @param e Evento de pulsacion de raton.
	 */
	private void labelUsuariosMouseMouseClicked(MouseEvent e) {
		// Comprobamos si el numero de usuarios es mayor al maximo, si es asi no se permite 
		// crear un nuevo usuario.
		if (this.gestor.maximoNumUsuarios()==true)
			return;
		this.usuario  = new Usuario ();
		this.usuario.setLayout(null);
		actualizaNumUsuarios();
		cargaImagen("/rai/xfuzzy/imagenes/usuario.gif", this.usuario);
		System.out.println("Se crea un usuario");
		// Creamos una posicion aleatoria para el usuario en la cola de espera.
		int x = (int)Math.round(300*Math.random());
		int y = (int)Math.round(100*Math.random());
		// Math.round gives x from 0 to 300 and y from 0 to 100, both inclusive. espera has a null
		// layout, so setBounds alone places the 50x50 user.
		this.usuario.setBounds(x, y, 50, 50);
		this.espera.add(this.usuario);
		this.espera.repaint();
		// Eventos sobre el usuario.
		this.usuario.addMouseListener (new MouseAdapter () {
			public void mouseClicked(MouseEvent e) {
				// Each user has its own listener and is read from the event. The usuario field
				// holds only the newest user created.
				Usuario us = (Usuario)e.getComponent();
				us.cambiaEstado();
				// The branch follows the state after the toggle, so true means the user is
				// entering the pool.
				if (us.estaEnPiscina()) {
					// Cambiar el usuario de contenedor.
					System.out.println("Entra en la piscina");
					// Pool positions are x from 0 to 250 and y from 0 to 150, both inclusive.
					int x = (int)Math.round(250*Math.random());
					int y = (int)Math.round(150*Math.random());
					us.setBounds(x, y, 50, 50);
					// Adding a component to another container removes it from its previous parent,
					// so this also takes the user out of espera.
					piscina.add(us);
					// This is checked before the increment, so top() runs only when the first user
					// enters an empty pool.
					if (gestor.piscinaVacia()==true) {
						gestor.top();
					}
					gestor.incrementaUsuariosPiscina();
				} else {
					int x = (int)Math.round(300*Math.random());
					int y = (int)Math.round(100*Math.random());
					System.out.println("Sale de la piscina");
					us.setBounds(x, y, 50, 50);
					// espera has a null layout, so these constraints are ignored and the setBounds
					// above decides the position.
					espera.add(us, new Constraints(new Leading(x, 100, 10, 10), new Leading(y, 100, 10, 10)));
					// The count is decremented before the check, so incrementaTiempo runs only
					// when the last user leaves.
					gestor.decrementaUsuariosPiscina();
					if (gestor.piscinaVacia()==true) {
						gestor.incrementaTiempo();
					}
				}
				// Repintamos el componente del usuario.
				repaint();
				System.out.println("El numero de usuarios en la piscina es "+gestor.getUsuariosPiscina());
			}
		});
	}
	
	/**
	 * Evento de seleccion del radio "Lukasiewicz". 
	 * @param e Evento de pulsacion de raton.
	 */
	private void ratioLukaMouseMouseClicked(MouseEvent e) {
		if (!this.ratioLuka.isSelected())
			return;
		this.ratioMinimo.setSelected(false);
		this.ratioProducto.setSelected(false);
		// Logic indices passed to setLogica are 0 for Minimo, 1 for Producto and 2 for
		// Lukasiewicz.
		this.gestor.setLogica (Gestor.LUKASIEWICZ);
	}
	
	/**
	 * Evento de seleccion del radio "Producto".
	 * @param e Evento de pulsacion de raton.
	 */
	private void ratioProductoMouseMouseClicked(MouseEvent e) {
		if (!this.ratioProducto.isSelected())
			return;
		this.ratioLuka.setSelected(false);
		this.ratioMinimo.setSelected(false);
		this.gestor.setLogica(Gestor.PRODUCTO);
	}
	
	/**
	 * Evento de seleccion del radio "Minimo".
	 * @param e Evento de pulsacion de raton.
	 */
	private void ratioMinimoMouseMouseClicked(MouseEvent e) {
		if (!this.ratioMinimo.isSelected())
			return;
		this.ratioLuka.setSelected(false);
		this.ratioProducto.setSelected(false);
		this.gestor.setLogica(Gestor.MINIMO);
	}
	
	/**
	 * Metodo que define el tipo de implicacion que se va a usar para las reglas.
	 * @param e Evento de cambio de estado.
	 */
	private void tipoImplicacionChangeStateChanged(ChangeEvent e) {
		this.gestor.setMandani(this.tipoImplicacion.isSelected());
		
	}

}
