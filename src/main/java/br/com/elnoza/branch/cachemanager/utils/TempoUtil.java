package br.com.elnoza.branch.cachemanager.utils;

/**
 * classe TempoUtil
 */

public class TempoUtil {

	/**
	 * Values are in milliseconds. A day is 86,400,000 ms, which still fits in an int.
	 */
	public static final int TEMPO_MINUTO = (1000 * 60);

	public static final int TEMPO_HORA = (TEMPO_MINUTO * 60);

	public static final int TEMPO_DIA = (TEMPO_HORA * 24);

	/**
	 * converte o periodo para milissegundos.
	 * 
	 * @param periodo
	 *            periodo
	 * @param unidade
	 *            unidade
	 * @return tempo
	 */
	public static Long converterTempo(int periodo, int unidade) {
		// Any unidade other than the three constants is treated as minutes.
		if (!(unidade == TempoUtil.TEMPO_MINUTO
				|| unidade == TempoUtil.TEMPO_HORA || unidade == TempoUtil.TEMPO_DIA)) {
			unidade = TempoUtil.TEMPO_MINUTO;
		}
		// The cast to long comes before the multiply so large periods do not overflow int; for
		// example, 3 × TEMPO_HORA = 10,800,000.
		return new Long(((long) periodo * unidade));
	}
}
