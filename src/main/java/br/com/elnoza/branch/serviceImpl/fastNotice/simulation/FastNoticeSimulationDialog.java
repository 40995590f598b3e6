/*
 * Test window, opened when simulation is on, that lets a user type a name, description and
 * operation and push them into the fast notice manager as a new notice. Components are built
 * lazily by getters and placed at fixed pixel bounds. A click on the button reaches
 * actionPerformed, which fills a FastNoticeBasicBean and calls addFastNotice directly, skipping
 * the trigger-type check in addFastNoticeBean.
 */
package br.com.elnoza.branch.serviceImpl.fastNotice.simulation;

import br.com.elnoza.branch.serviceImpl.fastNotice.FastNoticeManager;
import br.com.elnoza.branch.serviceImpl.fastNotice.IFastNoticeProperties;
import br.com.elnoza.branch.serviceImpl.fastNotice.bean.FastNoticeBasicBean;
import br.com.elnoza.core.ui.beans.basic.BradescoTextField;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class FastNoticeSimulationDialog extends JFrame implements ActionListener {

	private static final long serialVersionUID = -5908650439166880061L;
	JTextArea campoMultiLinha;
	BradescoTextField campoTexto;
	BradescoTextField campoTexto1;
	JLabel labelDescription;
	FastNoticeManager manager;
	JButton botaoAcao;

	public FastNoticeSimulationDialog(IFastNoticeProperties manager) {
		// The argument must be a FastNoticeManager; any other implementation throws
		// ClassCastException here.
		this.manager = (FastNoticeManager) manager;
		setTitle("Simulação de Aviso Rápido");
		JPanel contentPane = new JPanel();
		// With no layout manager, each component appears only where the bounds set by its getter
		// place it, for example the name field at y 27 and the button at y 216.
		contentPane.setLayout(null);
		contentPane.add(getCampoMultiLinha());
		contentPane.add(getCampoTexto());
		contentPane.add(getCampoTexto1());
		contentPane.add(getBotaoAcao());
		contentPane.add(getLabelDescription());
		setContentPane(contentPane);
		setSize(300, 300);
		setVisible(true);
	}

	private JButton getBotaoAcao() {
		if (botaoAcao == null) {
			botaoAcao = new JButton();
			botaoAcao.setBounds(new Rectangle(135, 216, 136, 20));
			botaoAcao.setText("Enviar Mensagem");
			botaoAcao.addActionListener(this);
		}
		return botaoAcao;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The lazy getter returns the one button built in the constructor, so this matches that
		// button's clicks.
		if (e.getSource().equals(getBotaoAcao())) {
			FastNoticeBasicBean aviso = new FastNoticeBasicBean();
			aviso.setDescription(getCampoMultiLinha().getText());
			aviso.setName(getCampoTexto().getTextValue());
			aviso.setOperationName(getCampoTexto1().getTextValue());
			aviso.setType("TesteSimulacao");
			// Each click makes a new bean, so pressing twice with the same text adds two notices.
			manager.addFastNotice(aviso);
		}
	}

	private JTextArea getCampoMultiLinha() {
		if (campoMultiLinha == null) {
			campoMultiLinha = new JTextArea();
			campoMultiLinha.setBounds(new Rectangle(15, 74, 255, 101));
			campoMultiLinha.setColumns(35);
			campoMultiLinha.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		}
		return campoMultiLinha;
	}

	private JLabel getLabelDescription() {
		if (labelDescription == null) {
			labelDescription = new JLabel();
			labelDescription.setBounds(new Rectangle(15, 53, 100, 20));
			labelDescription.setText("Descrição");
		}
		return labelDescription;
	}

	private BradescoTextField getCampoTexto() {
		if (campoTexto == null) {
			campoTexto = new BradescoTextField();
			campoTexto.setBounds(new Rectangle(15, 27, 256, 20));
			campoTexto.getLabel().setTextValue("Nome");
		}
		return campoTexto;
	}

	private BradescoTextField getCampoTexto1() {
		if (campoTexto1 == null) {
			campoTexto1 = new BradescoTextField();
			campoTexto1.setBounds(new Rectangle(15, 182, 256, 20));
			campoTexto1.getLabel().setTextValue("Operação");
			campoTexto1.setMaxFieldChars(150);
		}
		return campoTexto1;
	}

}
