/*
 * Each test calls ArquitecturalFunctions through the provider's functional actions: check digits
 * pass for known valid numbers and fail once a single digit is changed, and host timestamps
 * convert to date and time text and back. Bad input must throw BradescoBranchException with the
 * expected message.
 */
package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import org.junit.Test;

/**
 * The check digits and host timestamps of ArquitecturalFunctions, as operations get it (getFunctionalActions).
 */
public class ArquitecturalFunctionsTest {

	private final ArquitecturalFunctions functions = (ArquitecturalFunctions) ServiceProvider.getInstance()
			.getFunctionalActions();

	@Test
	public void checkDigitsOfKnownValidNumbersPassAndOfChangedOnesFail() {
		// The digit follows the hyphen; changing only that digit must fail.
		assertTrue(functions.isValidControlDigitBranchFieldTyping("2373-6"));
		assertFalse(functions.isValidControlDigitBranchFieldTyping("2373-5"));
		assertTrue(functions.isValidControlDigitAccountFieldTyping("1234567-4"));
		assertFalse(functions.isValidControlDigitAccountFieldTyping("1234567-5"));
		// an account longer than an int
		assertTrue(functions.isValidControlDigitAccountFieldTyping("123456789012-" + functions.calculateControlDigitAccountNumber("123456789012")));
		// By the CPF rule: 5,2,9,9,8,2,2,4,7 weighted 10 down to 2 sum to 295, 295 mod 11 is 9 and
		// 11 - 9 = 2; adding that 2 and weighting 11 down to 2 gives 347, mod 11 is 6 and 11 - 6 =
		// 5, so the digits are 25.
		assertEquals("25", functions.calculateControlDigitsCpfNumber("529982247"));
		// The dots and hyphen of the typed form are accepted.
		assertTrue(functions.areValidControlDigitsCpfFieldTyping("529.982.247-25"));
		assertFalse(functions.areValidControlDigitsCpfFieldTyping("529.982.247-24"));
		assertTrue(functions.areValidControlDigitsCnpjFieldTyping("11.222.333/0001-81"));
		assertFalse(functions.areValidControlDigitsCnpjFieldTyping("11.222.333/0001-82"));
		assertTrue(functions.isValidControlDigitRenavamFieldTyping("00639884962"));
		assertFalse(functions.isValidControlDigitRenavamFieldTyping("00639884963"));
		// a bill (cobrança): its bar code, its typed line and a field of it
		assertTrue(functions.isValidControlDigitBarCodeCobrancaBand("23798100000000123450512341234567891234567890"));
		// The same bar code with only its last character changed.
		assertFalse(functions.isValidControlDigitBarCodeCobrancaBand("23798100000000123450512341234567891234567891"));
		assertTrue(functions.isValidControlDigitBarCodeCobrancaTyping("23790.51234 41234.567893 12345.678903 8 10000000012345"));
		// Only the general check digit between the third field and the value differs.
		assertFalse(functions.isValidControlDigitBarCodeCobrancaTyping("23790.51234 41234.567893 12345.678903 7 10000000012345"));
		assertTrue(functions.isValidControlDigitBarCodeCobrancaFieldTyping("23790.51234"));
		assertFalse(functions.isValidControlDigitBarCodeCobrancaFieldTyping("23790.51233"));
		// a collection slip (arrecadação, value id 6: module 10): bar code and typed line; a cheque field
		assertTrue(functions.isValidControlDigitBarCodeArrecadacaoBand("81620000001234567890123456789012345678901234"));
		// Differs from the valid band only in its fourth character.
		assertFalse(functions.isValidControlDigitBarCodeArrecadacaoBand("81630000001234567890123456789012345678901234"));
		assertTrue(functions.isValidControlDigitBarCodeArrecadacaoTyping("816200000015234567890129345678901231456789012345"));
		assertTrue(functions.isValidControlDigitCheckFieldTyping("1234567890", "3"));
		assertFalse(functions.isValidControlDigitCheckFieldTyping("1234567890", "4"));
	}

	@Test
	public void aValueIdOfTheSlipAbove7UsesModule11AndSymbolsOrNothingAreRefused() {
		// The third character 8 is a value id above 7, which the test name ties to module 11.
		assertEquals("9", functions.calculateControlDigitBarCodeArrecadacaoNumber("8180000001234567890123456789012345678901234"));
		for (String wrong : new String[] { "", "12a4" }) {
			try {
				// Weights 2 and 3; an empty number and one with a letter must both be refused.
				functions.calculateControlDigitModule11(wrong, new int[] { 2, 3 });
				fail(wrong);
			} catch (BradescoBranchException e) {
				// Either message is accepted, as the two refusals word it differently.
				assertTrue(e.getMessage().startsWith("N\u00e3o \u00e9 poss\u00edvel") || e.getMessage().contains("simbolos"));
			}
		}
	}

	@Test
	public void db2TimestampsGoToDateAndTimeAndBack() {
		// The input is the DB2 form yyyy-MM-dd-HH.mm.ss plus six fraction digits, and the date
		// comes out as dd/MM/yyyy.
		assertEquals("02/01/2010", functions.fromTimeStampToDate("2010-01-02-10.20.30.123456"));
		assertEquals("10:20:30", functions.fromTimeStampToTime("2010-01-02-10.20.30.123456"));
		// Going back fills the fraction with six zeros.
		assertEquals("2010-01-02-10.20.30.000000", functions.fromDateAndTimeToTimeStamp("02/01/2010", "10:20:30"));
		for (String wrong : new String[] { "", "2010/01/02-10.20.30.123456" }) {
			try {
				functions.fromTimeStampToDate(wrong);
				fail(wrong);
			} catch (BradescoBranchException e) {
				assertEquals("Formato de timeStamp incorreto", e.getMessage());
			}
		}
		// The third element is the word the error message uses for the part that is wrong.
		for (String[] wrong : new String[][] { { "2010-01-02", "10:20:30", "da data" }, { "02/01/2010", "", "de hora" } }) {
			try {
				functions.fromDateAndTimeToTimeStamp(wrong[0], wrong[1]);
				fail(wrong[0] + " " + wrong[1]);
			} catch (BradescoBranchException e) {
				assertEquals("Formato " + wrong[2] + " incorreta", e.getMessage());
			}
		}
	}
}
