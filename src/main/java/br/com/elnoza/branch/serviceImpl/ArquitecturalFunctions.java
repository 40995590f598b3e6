package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.dataservice.formats.DataServiceDateFormat;
import br.com.elnoza.core.aq.dataservice.formats.DataServiceTimeFormat;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.notifications.BradescoCashStatusNotification;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IOperationalActions;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.ui.util.BeanUtils;
import br.com.elnoza.core.ui.util.IBeanBarcode;
import br.com.elnoza.core.ui.util.IBeanUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Implementação da classe de funções arquiteturais genéricas definidas.
 * Possui métodos para cálculo de dígitos de controles de campos de agências
 * e contas, validações entre outros.
 */
public final class ArquitecturalFunctions implements IOperationalActions {

    /** Dígitos numéricos aceitos no cálculo de dígito de controle. */
    private static final String NUMERICS = "0123456789";
    /** Identificadores de valor calculados com módulo 10. */
    private static final String VER1_NUMERICS_VALUE_ID = "01234567";
    /** Identificadores de valor calculados com módulo 11. */
    private static final String VER2_NUMERICS_VALUE_ID = "89";    
    
    /** Constante divisora para cálculo de modulo 10. */
    private static final int MOD10_DIVISOR = 10;
    
    /** Constante divisora para cálculo de modulo 11. */
    private static final int MOD11_DIVISOR = 11;
    
    /** Constante de pesos de 2 e 1. */
    private static final int[] WEIGHTS_2_TO_1 = { 2, 1 };
    
    /** Constante de pesos de 2 à 7. */
    private static final int[] WEIGHTS_2_TO_7 = { 2, 3, 4, 5, 6, 7 };

    /** Constante de pesos de 2 à 9. */
    private static final int[] WEIGHTS_2_TO_9 = { 2, 3, 4, 5, 6, 7, 8, 9 };
    
    /** Constante de pesos de 2 à 11.*/
    private static final int[] WEIGHTS_2_TO_11 = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
    
    /** Constante do número 9. */
    private static final int INT_9 = 9;
    
    /** Log manager. */
    private ILogManager log = null;
    
    /** Service Provider do Barramento. */
    private IServiceProvider srvProvider;
    
    /** Texto de formatação para data e hora no formato do host. */
    private static final SimpleDateFormat DF_TS_HOST = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS");
    
    /** Texto de formatação para data no formato do host. */
    private static final SimpleDateFormat DF_DATE_HOST = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * Método construtor default, onde são atríbuidas implementações padrões
     * para os serviços utilizados através do Service Provider
     * @param srvProv Objeto com o Service Provider.
     */
    public ArquitecturalFunctions(IServiceProvider srvProv) {
        // srvProv must not be null, because the log manager is taken from it here once and kept
        // for the object's lifetime.
        this.srvProvider = srvProv;
        this.log = this.srvProvider.getLogManager();
    }

    /**
     * Calcula o dígito verificador através do modulo 10, do valor informado com sua respectiva
     * constante de calculo (Pesos).
     *
     * @param original Valor original.
     * @param weights Vetor de pesos para o cálculo.
     * @return String com o primeiro dígito de controle.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateControlDigitModule10(String original, int[] weights) throws BradescoBranchException {
        // Resultado final
        String cd = null;
        
        // Variavel de busca do digito original no valor original
        int dIdx = 0;
        
        // Digito original do valor em cada ciclo
        int digit = 0;
        
        // Indice de percorrimento do array de pesos
        int wIdx = 0;
        
        // Peso de multiplicação do ciclo
        int weight = 0;

        // Resultado da aritmetica no ciclo
        int factorization = 0;
        
        // Soma de todas aritmeticas feitas
        int sum = 0;
        
        // Resto da divisão por MOD10_DIVISOR da soma de todas aritméticas
        int mod = 0;
        
        // Every failure inside the try, including index errors from a short value, reaches the
        // caller as a BradescoBranchException.
        try {
            if ((original == null) || (original.length() == 0)) {
                throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
            } else if ((weights == null) || (weights.length == 0)) {
                throw new BradescoBranchException("Não é possível calcular o dígito de controle sem os pesos");
            } else {
                // Pega o número com dígitos
                for (dIdx = original.length() - 1; dIdx > -1; dIdx--) {
                    // Pega o dígito atual
                    String sDigit = String.valueOf(original.charAt(dIdx));
                    
                    // Any character outside 0-9 stops the calculation, so callers must strip
                    // separators first.
                    if (NUMERICS.indexOf(String.valueOf(sDigit)) == -1) {
                        throw new BradescoBranchException("O número a calcular o dígito de controle tem símbolos");
                    }
                    
                    // Pega o dígito
                    digit = Integer.parseInt(sDigit);
                    
                    // Pega o peso usado pelo dígito por indice
                    weight = weights[wIdx++];
                    
                    // Se indice maior que os pesos, 'zera' o individo
                    wIdx = wIdx >= weights.length ? 0 : wIdx;
                    
                    // Faz o cálculo para o dígito do ciclo
                    factorization = digit * weight;
                    
                    // Se for maior que 9 (valor que o dígito pode atingir)
                    if (factorization > INT_9) {
                        // Toma o primeiro dígito
                        int dig1 = Integer.parseInt(String.valueOf(String.valueOf(factorization).charAt(0)));
                        
                        // Toma o segundo dígito
                        int dig2 = Integer.parseInt(String.valueOf(String.valueOf(factorization).charAt(1)));
                        
                        // Soma os dois dígitos da multiplicação
                        factorization = dig1 + dig2;
                    }
                    
                    // Adiciona o resultado ao total
                    sum += factorization;
                }
                
                // Toma o resto da divisão pelo divisor
                mod = sum % MOD10_DIVISOR;
                
                // Subtrai o resto de 10, assim pegando o DV
                mod = (mod % MOD10_DIVISOR != 0) ? MOD10_DIVISOR - mod : 0;
                mod = mod > INT_9 ? 0 : mod;
                
                // Toma a String do resultado
                cd = String.valueOf(mod);
            }
        } catch (NumberFormatException e) {
            // These wrappers keep the method's contract of throwing only BradescoBranchException.
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            // Rethrown unchanged so the specific message above is not replaced by the generic one.
            throw e;
        } catch (Exception e) { 
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }        
        
        return cd;
    }
    
    /**
     * Calcula o dígito verificador através do modulo 11, do valor informado com sua respectiva
     * constante de calculo (Pesos).
     *
     * @param original Valor original.
     * @param weights Vetor de pesos para o cálculo.
     * @return String com o primeiro dígito de controle.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateControlDigitModule11(String original, int[] weights) throws BradescoBranchException {
        // Resultado final
        String cd = null;
        
        // Variavel de busca do digito original no valor original
        int dIdx = 0;
        
        // Digito original do valor em cada ciclo
        int digit = 0;
        
        // Indice de percorrimento do array de pesos
        int wIdx = 0;
        
        // Peso de multiplicação do ciclo
        int weight = 0;
        
        // Resultado da aritmetica no ciclo
        int factorization = 0;
        
        // Soma de todas aritmeticas feitas
        int sum = 0;
        
        // Resto da divisão por MOD11_DIVISOR da soma de todas aritméticas
        //  e subtração do mesmo com MOD11_DIVISOR
        int mod = 0;
        
        // The same guards as the module 10 version: an empty value, empty weights or a non-digit
        // character all raise BradescoBranchException.
        try {
            if ((original == null) || (original.length() == 0)) {
                throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o seu valor original");
            }             
            if ((weights == null) || (weights.length == 0)) {
                throw new BradescoBranchException("Não é possível calcular o dígito de controle sem os pesos");
            }                         
             
            // Pega o número com dígitos
            for (dIdx = original.length() - 1; dIdx > -1; dIdx--) {
                // Pega o dígito atual
                String sDigit = String.valueOf(original.charAt(dIdx));
                
                if (NUMERICS.indexOf(String.valueOf(sDigit)) == -1) {
                    throw new BradescoBranchException("O número a calcular o dígito de controle tem simbolos");                     
                }
                
                // Pega o dígito
                digit = Integer.parseInt(sDigit);
                
                // Pega o peso (usado pelo dígito por indice)
                weight = weights[wIdx++];
                
                // Se indice maior que os pesos, 'zera' o individo                
                wIdx = (wIdx >= weights.length) ? 0 : wIdx;                                
                
                // Faz o cálculo para o dígito do ciclo
                factorization = digit * weight;
                
                // Adiciona o resultado ao total
                sum += factorization;
            }
            
            // Toma o resto da divisão pelo divisor
            mod = sum % MOD11_DIVISOR;
            
            // Subtrai o resto de 11, assim pegando o DV
            if (mod == (MOD11_DIVISOR - 1)) {
                mod = 1;                
            } else if (mod != 1 && mod != 0) {
                mod = MOD11_DIVISOR - mod;             
            } else {
                mod = 0;                                
            }
            
            // Toma a String do resultado
            cd = String.valueOf(mod);            
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        return cd;
    }
    
    /**
     * Método que calcula o dígito de um número de agência de um banco (x-x-x-x-x-x).
     *
     * @param original String a qual foi a digitação do usuário.
     * @return String com o CD.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateControlDigitBranchNumber(String original) throws BradescoBranchException {
        String cd = null;
        
        int number = 0;
        
        try {
            // The value must fit in an int. Non-numeric text or a value above Integer.MAX_VALUE
            // fails here with NumberFormatException before any digit is computed.
            number = Integer.parseInt(original);
            
            cd = calculateControlDigitModule11(original, WEIGHTS_2_TO_7);
            
            number = Integer.parseInt(cd);
            
            cd = number > INT_9 ? "0" : cd;    
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        }        
               
        return cd;
    }
    
    /**
     * Método que executa um cálculo para verificar se a digitação dos dígitos do número da agência bancária está 
     * correto. 
     * 
     * @param typingDigits String com os números (dígitos) digitados pelo usuário (ex., 1-1-1-1-1-1-1-1-1).
     * @return Verdadeiro or False.
     * @throws BradescoBranchException BradescoBranchException.
     */
    public boolean isValidControlDigitBranchFieldTyping(String typingDigits) throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCd = null;
        String originalCd = null;
        
        String digitsToCalc = null;
        
        String originalDigitsWithoutSymbols = null;
        
        // Null or empty input is rejected before stripping, because removeSymbolsFromNumericDigits
        // returns null for it.
        if ((typingDigits == null) || (typingDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }
        
        try {
            // Remove todos os simbolos não numericos do numero 
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(typingDigits);
            
            // Pega o digito digitado (último dígito)
            originalCd = String.valueOf(originalDigitsWithoutSymbols.charAt(originalDigitsWithoutSymbols.length() - 1));
            
            // Substring dos dígitos (tirando o último dígito (Dígito de controle))
            digitsToCalc = originalDigitsWithoutSymbols.substring(0, originalDigitsWithoutSymbols.length() - 1);
                        
            // Calcula o dígito com os digitos informados
            calculatedCd = calculateControlDigitBranchNumber(digitsToCalc);
            
            if ((originalCd != null) && (calculatedCd != null) && (originalCd.equals(calculatedCd))) {
                isValid = true;
            }
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }
    
    /**
     * Método para a criação do dígito de controle de uma conta.
     *
     * @param original Número original da conta.
     * @return String com o dígito de controle.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateControlDigitAccountNumber(String original) throws BradescoBranchException {
        String cd = null;
        
        int number = 0;
        
        try {
            // Unlike the branch method, there is no int parse here, so longer numbers are accepted
            // as long as they are all digits.
            cd = calculateControlDigitModule11(original, WEIGHTS_2_TO_7);
            
            number = Integer.parseInt(cd);
            
            cd = number > INT_9 ? "0" : cd;             
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        }        
               
        return cd;
    }
    
    /**
     * Método que executa um cálculo para verificar se a digitação dos dígitos do número da conta está 
     * correto. 
     *
     * @param original String a qual foi a digitação do usuário.
     * @return boolean Validação (true/false).
     * @throws BradescoBranchException Exceção.
     */
    public boolean isValidControlDigitAccountFieldTyping(String original) throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCd = null;
        String originalCd = null;
        
        String digitsToCalc = null;        
        String originalDigitsWithoutSymbols = null;
        
        if ((original == null) || (original.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }
        
        try {
            // Same split as the branch check: the last digit is compared and the digits before it
            // are the body.
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(original);
            
            // Pega o digito digitado (último dígito)
            originalCd = String.valueOf(originalDigitsWithoutSymbols.charAt(originalDigitsWithoutSymbols.length() - 1));
            
            // Substring dos dígitos (tirando o último dígito (Dígito de controle))
            digitsToCalc = originalDigitsWithoutSymbols.substring(0, originalDigitsWithoutSymbols.length() - 1);
                        
            // Calcula o dígito com os digitos informados
            calculatedCd = calculateControlDigitAccountNumber(digitsToCalc);
            
            if ((originalCd != null) && (calculatedCd != null) && (originalCd.equals(calculatedCd))) {
                isValid = true;
            }
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }
    
    /**
     * Método que calcula os dois dígitos de controle do CPF.
     *
     * @param original String a qual foi a digitação do usuário (ex., 123123123).
     * @return String com os dois dígitos de controle do cpf.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateControlDigitsCpfNumber(String original) throws BradescoBranchException {
        int number = 0;
        String cds = null;
        String cd1 = null;
        String cd2 = null;
        String digitsWithFirstCd = null;        
        
        try {
            // The first digit uses weights 2..11 over the base digits.
            cd1 = calculateControlDigitModule11(original, WEIGHTS_2_TO_11);
            
            number = Integer.parseInt(cd1);
            
            cd1 = number > INT_9 ? "0" : cd1;
            
            // The second digit is computed over the base digits followed by the first digit, so
            // the order of these two steps matters.
            digitsWithFirstCd = original + cd1;
            
            cd2 = calculateControlDigitModule11(digitsWithFirstCd, WEIGHTS_2_TO_11);

            number = Integer.parseInt(cd2);
            
            cd2 = number > INT_9 ? "0" : cd2;
            
            // The result is always two characters: the first digit followed by the second.
            cds = cd1 + cd2;
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo dos dígitos de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        }        
        
        return cds;
    }

    /**
     * Método que executa um cálculo para verificar se a digitação dos dígitos do CPF. 
     *
     * @param typingDigits String com os números (dígitos) digitados pelo usuário (ex., 12312312312).
     * @return boolean Verdadeiro ou False.
     * @throws BradescoBranchException Exceção.
     */
    public boolean areValidControlDigitsCpfFieldTyping(String typingDigits) throws BradescoBranchException {
        boolean isValid = false;
        String calculatedCds = null;
        String originalCds = null;
        
        String digitsToCalc = null;        
        String originalDigitsWithoutSymbols = null;
        
        if ((typingDigits == null) || (typingDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular os dígitos de controle sem o valor original");
        }
        
        try {
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(typingDigits);
            
            // Pegar os últimos dois números do CPF.
            originalCds = originalDigitsWithoutSymbols.substring(originalDigitsWithoutSymbols.length() - 2);
            
            // CPF sem os CDs
            digitsToCalc = originalDigitsWithoutSymbols.substring(0, originalDigitsWithoutSymbols.length() - 2);
            
            // Calcular os CDs com o CPF informado.
            calculatedCds = calculateControlDigitsCpfNumber(digitsToCalc);

            if ((originalCds != null) && (calculatedCds != null) && (originalCds.equals(calculatedCds))) {
                isValid = true;
            }
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo dos dígitos de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }

    /**
     * Método que calcula os dois dígitos de controle do CNPJ.
     *
     * @param digits String a qual foi a digitação do usuário (ex., 123123123123).
     * @return String com os dois dígitos de controle do cnpj original.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateControlDigitsCnpjNumber(String digits) throws BradescoBranchException {
        int number = 0;
        String cds = null;
        String cd1 = null;
        String cd2 = null;
        String digitsWithFirstCd = null;
        
        try {
            // Same two-step scheme as CPF, but with weights 2..9 cycling over the longer value.
            cd1 = calculateControlDigitModule11(digits, WEIGHTS_2_TO_9);
            
            number = Integer.parseInt(cd1);
            
            cd1 = number > INT_9 ? "0" : cd1;
            
            // The second digit covers the base plus the first digit.
            digitsWithFirstCd = digits + cd1;            
            
            cd2 = calculateControlDigitModule11(digitsWithFirstCd, WEIGHTS_2_TO_9);

            number = Integer.parseInt(cd2);
            
            cd2 = number > INT_9 ? "0" : cd2;
            
            cds = cd1 + cd2;
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo dos dígitos de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        }            
        
        return cds;
    }
    
    /**
     * Método que executa um cálculo para verificar se a digitação dos dígitos do CNPJ está correto. 
     *
     * @param typingDigits String com os números (dígitos) digitados pelo usuário (ex., 12312312312312).
     * @return boolean Validação (true/false).
     * @throws BradescoBranchException Exceção.
     */
    public boolean areValidControlDigitsCnpjFieldTyping(String typingDigits) throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCds = null;
        String originalCds = null;

        String digitsToCalc = null;
        String originalDigitsWithoutSymbols = null;
        
        if ((typingDigits == null) || (typingDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular os dígitos de controle sem o valor original");
        }
        
        try {
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(typingDigits);
            
            // Pegar os últimos dois números do CNPJ.
            originalCds = originalDigitsWithoutSymbols.substring(originalDigitsWithoutSymbols.length() - 2);
            
            // CNPJ sem os CDs
            digitsToCalc = originalDigitsWithoutSymbols.substring(0, originalDigitsWithoutSymbols.length() - 2);
            
            // Calcular os CDs com o CNPJ informado.
            calculatedCds = calculateControlDigitsCnpjNumber(digitsToCalc);
            
            if ((originalCds != null) && (calculatedCds != null) && (originalCds.equals(calculatedCds))) {
                isValid = true;
            }
                
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo dos dígitos de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }
    
    /**
     * Método que calcula o dígito de controle do RENAVAM.
     *
     * @param digits String a qual foi a digitação do usuário (ex., 12312312312).
     * @return String com o dígito de controle do RENAVAM.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateControlDigitRenavamNumber(String digits) throws BradescoBranchException {
        int number = 0;
        String cd = null;
        
        try {
            // A single module 11 digit with weights 2..9.
            cd = calculateControlDigitModule11(digits, WEIGHTS_2_TO_9);
            
            number = Integer.parseInt(cd);
            
            cd = number > INT_9 ? "0" : cd;        
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        }
        
        return cd;
    }
    
    /**
     * Método que executa um cálculo para verificar se a digitação dos dígitos do RENAVAM está correto. 
     *
     * @param typingDigits String com os números (dígitos) digitados pelo usuário (ex., 12312312312312).
     * @return boolean Validação (true/false).
     * @throws BradescoBranchException Exceção.
     */
    public boolean isValidControlDigitRenavamFieldTyping(String typingDigits) throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCd = null;
        String originalCd = null;

        String digitToCalc = null;
        
        String originalDigitsWithoutSymbols = null;
        
        if ((typingDigits == null) || (typingDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }
        
        try {
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(typingDigits);
            
            // Pegar o último número do RENAVAM.
            originalCd = originalDigitsWithoutSymbols.substring(originalDigitsWithoutSymbols.length() - 1);
            
            // RENAVAM sem o CD
            digitToCalc = originalDigitsWithoutSymbols.substring(0, originalDigitsWithoutSymbols.length() - 1);
            
            // Calcular o CD com o RENAVAM informado.
            calculatedCd = calculateControlDigitRenavamNumber(digitToCalc);
                        
            if ((originalCd != null) && (calculatedCd != null) && (originalCd.equals(calculatedCd))) {
                isValid = true;
            }
                
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }

    /**
     * Método que executa um cálculo para verificar se a banda o código de barras está correto
     * referente a cobrança (boletos).
     *
     * @param bandDigits String com os números (dígitos) da banda do código de barras referente
     *            a cobrança.
     * @return boolean Validação (true/false).
     * @throws BradescoBranchException Exceção.
     */
    public boolean isValidControlDigitBarCodeCobrancaBand(String bandDigits) throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCd = null;
        String originalCd = null;

        String digitsToCalc = null;
        
        if ((bandDigits == null) || (bandDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }
        
        try {
            // Pegar o número do digito verificador da banda do código de barras.
            originalCd = String.valueOf(bandDigits.charAt(4));
            
            // A banda menos o Dígito Verificador
            digitsToCalc = bandDigits.substring(0, 4) + bandDigits.substring(5);
            
            // Calcular o DV com a banda do CdB informada (modulo 11)
            calculatedCd = calculateControlDigitBarCodeCobrancaNumber(digitsToCalc);
            
            if ((originalCd != null) && (calculatedCd != null) && (originalCd.equals(calculatedCd))) {
                isValid = true;
            }
                
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }
    
    /**
     * Método que executa um cálculo para verificar se a digitação da banda do código de barras está correto
     * referente a cobrança (boletos).
     *
     * @param typingDigits String com os números (dígitos) digitados pelo usuário (ex., 12312312312312).
     * @return boolean Validação (true/false).
     * @throws BradescoBranchException Exceção.
     */
    public boolean isValidControlDigitBarCodeCobrancaTyping(String typingDigits) throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCd = null;
        String originalCd = null;
        
        String digitsToCalc = null;
        String originalDigitsWithoutSymbols = null;
        
        if ((typingDigits == null) || (typingDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }
        
        try {
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(typingDigits);
            
            // Pegar o número do digito verificador
            originalCd = String.valueOf(originalDigitsWithoutSymbols.charAt(32));
            
            // Monta a banda a partir da digitação, sem o dígito verificador e os dígitos dos campos
            digitsToCalc = originalDigitsWithoutSymbols.substring(0, 4) + originalDigitsWithoutSymbols.substring(33,47) +
                           originalDigitsWithoutSymbols.substring(4, 9) + originalDigitsWithoutSymbols.substring(10, 20) +
                           originalDigitsWithoutSymbols.substring(21, 31);
            
            // Calcular o DV com a banda do CdB informada (modulo 11)
            calculatedCd = calculateControlDigitBarCodeCobrancaNumber(digitsToCalc);
                        
            if ((originalCd != null) && (calculatedCd != null) && (originalCd.equals(calculatedCd))) {
                isValid = true;
            }
                
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }

    /**
     * Método que calcula o dígito de controle de uma banda do código de barras referente a cobrança (boletos).
     *
     * @param digits String com os números (dígitos) da banda.
     * @return String com o primeiro dígito de controle.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateControlDigitBarCodeCobrancaNumber(String digits) throws BradescoBranchException {
        String cd = null;        
        
        int number = 0;
        
        try {
            cd = calculateControlDigitModule11(digits, WEIGHTS_2_TO_9);

            number = Integer.parseInt(cd);
            
            // Module 11 results of 0 or 1 are replaced by "1", so this digit is always between 1
            // and 9.
            cd = (number == 0 || number == 1 || number > INT_9) ? String.valueOf('1') : cd;
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        }
        
        return cd;
    }
    
    /**
     * Método que calcula o primeiro dígito de um campo ('Campo 1', 'Campo 2' ou 'Campo 3') 
     * de um código de barras referente a cobrança (boletos).
     *
     * @param digits String com os números (dígitos) do campo.
     * @return String com o primeiro dígito de controle.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateFieldControlDigitBarCodeCobrancaNumber(String digits) throws BradescoBranchException {
        String cd = null;      
        
        try {
            // This is a plain module 10 with alternating weights 2 and 1, starting at the
            // rightmost digit.
            cd = calculateControlDigitModule10(digits, WEIGHTS_2_TO_1);            
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        } 
        
        return cd;
    }
    
    /**
     * Método que executa um cálculo para verificar se a digitação dos campos do código de barras
     * referente a cobrança (boletos) está correto.
     * 
     * @param typingFieldDigits String com os números (dígitos) digitados pelo usuário (ex., 12312312312312).
     * @return boolean Validação (true/false, Verdadeiro/Falso).
     * @throws BradescoBranchException Exceção.
     */
    public boolean isValidControlDigitBarCodeCobrancaFieldTyping(String typingFieldDigits) 
                                throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCd = null;
        String originalCd = null;        
        String digitsToCalc = null;        
        String originalDigitsWithoutSymbols = null;
        
        if ((typingFieldDigits == null) || (typingFieldDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }
        
        try {
            // Remover os símbolos.
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(typingFieldDigits);
            
            // Pegar o número do digito verificador do campo.
            originalCd = String.valueOf(originalDigitsWithoutSymbols.charAt(originalDigitsWithoutSymbols.length() - 1));
            
            // Pegar o campo original sem os dígitos.
            digitsToCalc = originalDigitsWithoutSymbols.substring(0, originalDigitsWithoutSymbols.length() - 1);
            
            // Calcular o DV com o campo informado (modulo 10)
            calculatedCd = calculateFieldControlDigitBarCodeCobrancaNumber(digitsToCalc);
                        
            if ((originalCd != null) && (calculatedCd != null) && (originalCd.equals(calculatedCd))) {
                isValid = true;
            }
                
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }

    /**
     * Método que calcula o dígito de controle de uma banda do código de barras referente a arrecadação.
     *
     * @param digits String com os números (dígitos) da banda.
     * @return String com o primeiro dígito de controle.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateControlDigitBarCodeArrecadacaoNumber(String digits) throws BradescoBranchException {
        String valueId = null;
        String cd = null;
        
        int number = 0;
        
        try {
            // The third digit of the band chooses the algorithm: 0-7 use module 10 and 8 or 9 use
            // module 11. The value must therefore have at least 3 characters.
            valueId = String.valueOf(digits.charAt(2));
            
            if (VER1_NUMERICS_VALUE_ID.indexOf(valueId) != -1) {
                // IDs de 0 a 7 - Modulo 10
                cd = calculateControlDigitModule10(digits, WEIGHTS_2_TO_1);
                
                number = Integer.parseInt(cd);
                
                // Module 10 already yields 0 to 9, so this mapping keeps the digit single.
                cd = (number == 10 || number == 0) ? String.valueOf('0') : cd;
            } else if (VER2_NUMERICS_VALUE_ID.indexOf(valueId) != -1) {
                // IDs 8 e 9 - Modulo 11.
                cd = calculateControlDigitModule11(digits, WEIGHTS_2_TO_9);
            } else {
                throw new BradescoBranchException("O ID do valor não é válido.");
            }
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        }     
        
        return cd;
    }
    
    /**
     * Método que executa um cálculo para verificar se a digitação da banda do código de barras referente
     * a arrecadação está correto.
     *
     * @param bandDigits String com os números (dígitos) da digitação.
     * @return boolean Validação (true/false).
     * @throws BradescoBranchException Exceção.
     */
    public boolean isValidControlDigitBarCodeArrecadacaoBand(String bandDigits) throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCd = null;
        String originalCd = null;
        
        String digitsToCalc = null;        
        String originalDigitsWithoutSymbols = null;
        
        if ((bandDigits == null) || (bandDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }
        
        try {
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(bandDigits);
            
            // Pegar o número do digito verificador(3).
            originalCd = String.valueOf(originalDigitsWithoutSymbols.charAt(3));
            
            // Pegar a banda original sem o dígito verificador
            digitsToCalc = originalDigitsWithoutSymbols.substring(0, 3) + originalDigitsWithoutSymbols.substring(4);
            
            // Calcular o DV com a banda do CdB informada (modulo 10 ou modulo 11)
            calculatedCd = calculateControlDigitBarCodeArrecadacaoNumber(digitsToCalc);
            
            if ((originalCd != null) && (calculatedCd != null) && (originalCd.equals(calculatedCd))) {
                isValid = true;
            }
                
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }    
    
    public boolean isValidControlBarCodeArrecadacao(String barcode) {        
        
        String identification = null;
        String value = null;
        String part1 = null;
        
        if (barcode != null) {
            barcode.length();
        }
        
        identification = barcode.substring(0, 10);
            
        value = barcode.substring(10, 11);
        
        part1 = barcode.substring(11, 23);
        
        return false;
    } 
    
    /**
     * Método que executa um cálculo para verificar se a digitação da banda do código de barras referente
     * a arrecadação está correto.
     * 
     * @param typingDigits String com os números (dígitos) digitados pelo usuário (ex., 12312312312312).
     * @return boolean Validação (true/false).
     * @throws BradescoBranchException Exceção.
     */
    public boolean isValidControlDigitBarCodeArrecadacaoTyping(String typingDigits) throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCd = null;
        String originalCd = null;
        
        String digitsToCalc = null;        
        String originalDigitsWithoutSymbols = null;
        
        if ((typingDigits == null) || (typingDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }
        
        try {
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(typingDigits);
            
            // Pegar o número do digito verificador(3).
            originalCd = String.valueOf(originalDigitsWithoutSymbols.charAt(3));
            
            // Monta a banda a partir da digitação, sem o dígito verificador e os dígitos dos campos
            digitsToCalc = originalDigitsWithoutSymbols.substring(0, 3) + 
                           originalDigitsWithoutSymbols.substring(4, 11) + originalDigitsWithoutSymbols.substring(12, 23) +
                           originalDigitsWithoutSymbols.substring(24, 35) + originalDigitsWithoutSymbols.substring(36, 47);
            
            // Calcular o DV com a banda do CdB informada (modulo 10 ou modulo 11)
            calculatedCd = calculateControlDigitBarCodeArrecadacaoNumber(digitsToCalc);

            if ((originalCd != null) && (calculatedCd != null) && (originalCd.equals(calculatedCd))) {
                isValid = true;
            }
                
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }
    
    /**
     * Método que calcula o primeiro dígito de um campo ('Campo 1', 'Campo 2' ou 'Campo 3') 
     * de um código de barras referente a arrecadação. (Calculo com módulo 10)
     *
     * @param digits String com os números (dígitos) do campo.
     * @return String com o primeiro dígito de controle.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateFieldControlDigitBarCodeArrecadacaoNumber(String digits) throws BradescoBranchException {
        String cd = null;
        
        int number = 0;
        
        try {
            cd = calculateControlDigitModule10(digits, WEIGHTS_2_TO_1);
            
            number = Integer.parseInt(cd);
            
            cd = (number == 10 || number == 0) ? String.valueOf('0') : cd;             
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        } 
        
        return cd;
    }
    
    // Novo metodo de CD dos campos do segmento Arrecadação.
    public String calculateFieldControlDigitBarCodeArrecadacaoNumberNew(String digits, int mod) throws BradescoBranchException {
        String cd = null;
        
        int number = 0;
        
        try {     
            // mod é procurado como código de caractere (ex., '0' a '9')
            if (VER1_NUMERICS_VALUE_ID.indexOf(mod) != -1) {
                // IDs de 0 a 7 - Modulo 10
                cd = calculateControlDigitModule10(digits, WEIGHTS_2_TO_1);
                
                number = Integer.parseInt(cd);
                
                cd = (number == 10 || number == 0) ? String.valueOf('0') : cd;
            } else if (VER2_NUMERICS_VALUE_ID.indexOf(mod) != -1) {
                // IDs 8 e 9 - Modulo 11.
                cd = calculateControlDigitModule11(digits, WEIGHTS_2_TO_9);
            } else {
                throw new BradescoBranchException("O ID do valor não é válido.");
            }            
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        } 
        
        return cd;
    }
    
    /**
     * Método que executa um cálculo para verificar se a digitação dos campos do código de barras
     * referente a arrecadação está correto.
     *
     * @param typingFieldDigits String com os números (dígitos) digitados pelo usuário (ex., 12312312312312).
     * @return boolean Validação (true/false).
     * @throws BradescoBranchException Exceção.
     */
    public boolean isValidControlDigitBarCodeArrecadacaoFieldTyping(String typingFieldDigits) 
                                                        throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCd = null;
        String originalCd = null;
        
        String digitsToCalc = null;        
        String originalDigitsWithoutSymbols = null;        
        
        if ((typingFieldDigits == null) || (typingFieldDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }
        
        try {
            // Remover os simbolos (Ex., Brancos, Pontos)
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(typingFieldDigits);
               
            // Pegar o número do digito verificador do campo.
            originalCd = String.valueOf(originalDigitsWithoutSymbols.charAt(originalDigitsWithoutSymbols.length() - 1));
            // Written at level 4 with the raw typed text before stripping.
            log.write(this, 4, "O Dígito de Controle original apartir da digitação no campo do código de barras"
                    + typingFieldDigits + " é: " + originalCd );

            // Pegar o campo original sem o dígito verificador
            digitsToCalc = originalDigitsWithoutSymbols.substring(0, originalDigitsWithoutSymbols.length() - 1);
            
            // Calcular o DV com o campo informado (modulo 10)
            calculatedCd = calculateFieldControlDigitBarCodeArrecadacaoNumber(digitsToCalc);
            
            if ((originalCd != null) && (calculatedCd != null) && (originalCd.equals(calculatedCd))) {
                isValid = true;
            }
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }

    public boolean isValidControlDigitBarCodeArrecadacaoFieldTypingNew(String typingFieldDigits, int mod) 
                                                        throws BradescoBranchException {
        boolean isValid = false;
        
        String calculatedCd = null;
        String originalCd = null;
        
        String digitsToCalc = null;        
        String originalDigitsWithoutSymbols = null;        
        
        if ((typingFieldDigits == null) || (typingFieldDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }
        
        try {
            // Remover os simbolos (Ex., Brancos, Pontos)
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(typingFieldDigits);
               
            // Pegar o número do digito verificador do campo.
            originalCd = String.valueOf(originalDigitsWithoutSymbols.charAt(originalDigitsWithoutSymbols.length() - 1));

            // The digit choice comes from the caller's mod, not from the field digits, so a field
            // can be checked with module 11.
            digitsToCalc = originalDigitsWithoutSymbols.substring(0, originalDigitsWithoutSymbols.length() - 1);
            
            // Calcular o DV com o campo informado (modulo 10 ou modulo 11)
            calculatedCd = calculateFieldControlDigitBarCodeArrecadacaoNumberNew(digitsToCalc, mod);

            if ((originalCd != null) && (calculatedCd != null) && (originalCd.equals(calculatedCd))) {
                isValid = true;
            }
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }    
    
    /**
     * Método que remove todos os simbolos não numericos da String informada.
     *
     * @param original Número original.
     * @return String sem simbolos.
     */
    public String removeSymbolsFromNumericDigits(String original) {
        String numericDigits = null;     
            
        // Returns null for null or empty input, so callers check length before calling.
        if ((original == null) || (original.length() == 0)) {
            return null;
        }
        
        // Removes every character that is not a digit, keeping only 0-9.
        numericDigits = original.replaceAll("\\D", "");
        
        return numericDigits;
    }

    /** 
     * Pega o valor de um SimpleObject através do IDataServiceNode.
     * 
     * @param sSingleValueId Id do SingleValue presente no DSN.
     * @return O valor value do SimpleObject.
     */
    @Override
    public String getSingleValueFromDsn(final String sSingleValueId, final IDataServiceNode dsn) {
        String sSingleValue = null;
        
        // Returns null when the node has no object with this id. The node itself must not be null.
        ISimpleObject oCommandSimpleObject = dsn.getSimpleObject(sSingleValueId);
        
        if (oCommandSimpleObject != null) {
            sSingleValue = oCommandSimpleObject.getValue();            
        }
        
        return sSingleValue;
    }

    public String fromTimeStampToDate(String tsHost) throws BradescoBranchException {
        String date = null;
        String host = tsHost;
        if (host == null || host.trim().length() <= 0) {
            throw new BradescoBranchException("Formato de timeStamp incorreto");
        } else {
            // Remove os nanos
            host = removeNanos(host);
            // Formato do sistema
            DataServiceDateFormat dSDateFormat = new DataServiceDateFormat();

            try {
                // Se a string for um timeStamp completo
                date = dSDateFormat.format(DF_TS_HOST.parse(host));
            } catch (ParseException e) {
                // Se o '-' não está no início
                if (host.indexOf("-") != 0) {
                    // Fica somente a data
                    date = host.substring(0, host.lastIndexOf("-"));
                    try {
                        // Formatar a data informada
                        date = dSDateFormat.format(DF_DATE_HOST.parse(date));
                    } catch (ParseException e2) {
                        throw new BradescoBranchException("Formato de timeStamp incorreto");
                    }
                }
            }
        }
        return date;
    }

    @Override
    public String fromTimeStampToTime(String tsHost) throws BradescoBranchException {
        String time = null;
        String host = tsHost;
        if (host == null || host.trim().length() <= 0) {
            throw new BradescoBranchException("Formato de timeStamp incorreto");
        } else {
            // Remove os nanos
            host = removeNanos(host);
            // Formato do sistema
            DataServiceTimeFormat dSTimeFormat = new DataServiceTimeFormat();

            try {
                // Se a string for um timeStamp completo
                time = dSTimeFormat.format(DF_TS_HOST.parse(host));
            } catch (ParseException e) {
                // Se o '-' não está no início
                if (host.indexOf("-") != 0) {
                    // Fica somente a hora
                    time = host.substring(host.lastIndexOf("-") + 1);
                } else {
                    throw new BradescoBranchException("Formato de timeStamp incorreto");
                }
            }
        }
        return time;
    }

    public String fromDateAndTimeToTimeStamp(String date, String time) throws BradescoBranchException {
        String tsHost = "";
        // gcHost starts at the current instant; a missing or unparsable date or time is refused.
        GregorianCalendar gcHost = new GregorianCalendar();
        if (date == null || date.trim().length() <= 0) {
            throw new BradescoBranchException("Formato da data incorreta");
        } else {
            try {
                DataServiceDateFormat dSDateFormat = new DataServiceDateFormat();

                Date dTmpDate = dSDateFormat.parse(date);
                GregorianCalendar gcDate = new GregorianCalendar();
                gcDate.setTime(dTmpDate);
                // copia a data para o gregorian principal
                gcHost.set(GregorianCalendar.YEAR, gcDate.get(GregorianCalendar.YEAR));
                gcHost.set(GregorianCalendar.MONTH, gcDate.get(GregorianCalendar.MONTH));
                gcHost.set(GregorianCalendar.DAY_OF_MONTH, gcDate.get(GregorianCalendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                throw new BradescoBranchException("Formato da data incorreta");
            }
        }

        if (time == null || time.trim().length() <= 0) {
            throw new BradescoBranchException("Formato de hora incorreta");
        } else {
            try {
                DataServiceTimeFormat dsTimeFormat = new DataServiceTimeFormat();
                Date dTmpTime = dsTimeFormat.parse(time);
                GregorianCalendar gcTime = new GregorianCalendar();
                gcTime.setTime(dTmpTime);
                // copia a hora para o gregorian principal
                gcHost.set(GregorianCalendar.HOUR_OF_DAY, gcTime.get(GregorianCalendar.HOUR_OF_DAY));
                gcHost.set(GregorianCalendar.MINUTE, gcTime.get(GregorianCalendar.MINUTE));
                gcHost.set(GregorianCalendar.SECOND, gcTime.get(GregorianCalendar.SECOND));
                gcHost.set(GregorianCalendar.MILLISECOND, gcTime.get(GregorianCalendar.MILLISECOND));
            } catch (ParseException e) {
                throw new BradescoBranchException("Formato de hora incorreta");
            }
        }

        // Gera o timeStamp
        Date dHost = gcHost.getTime();
        // The output has three fraction digits here, and addNanos then pads it to six.
        tsHost = DF_TS_HOST.format(dHost);
        // Completa a fração de segundos com os nanos
        return addNanos(tsHost);
    }

    /**
     * Keeps at most three digits after the last '.'. For example, ".123456" becomes ".123". With
     * no '.', ".000" is appended.
     */
    private String removeNanos(String ts) {
        StringBuffer sb = new StringBuffer();
        sb.append(ts);
        // Se contem um ponto (nanos), vamos tirar ele.
        int iPos = ts.lastIndexOf(".");
        if (iPos >= 0) {
            if (iPos + 3 >= ts.length()) {
                for (int i = 0; i < iPos - (ts.length() + 4); i++) {
                    sb.append("0");
                }
            } else {
                // nanos
                sb.delete(iPos + 4, ts.length());
            }
        } else {
            sb.append(".000");
        }
        return sb.toString();
    }

    /**
     * Normalizes the fraction to six digits. For example, ".123" becomes ".123000" and ".1234567"
     * becomes ".123456". With no '.', ".000000" is appended.
     */
    private String addNanos(String ts) {
        StringBuffer sb = new StringBuffer();
        sb.append(ts);
        int iPos = ts.lastIndexOf(".");
        if (iPos >= 0) {
            if (iPos + 6 >= ts.length()) {
                for (int i = 0; i < iPos + 7 - ts.length(); i++) {
                    sb.append("0");
                }
            } else {
                sb.delete(iPos + 7, ts.length());
            }
        } else {
            sb.append(".000000");
        }
        return sb.toString();
    }    
    
    /**
     * Atualiza o estado do caixa dentro do manager.
     *
     * @param cashOpen Boolean com o estado da abertura/fechamento do caixa.
     * <ul>
     * <li><b>true</b> - aberto.
     * <li><b>false</b> - fechado.
     * </ul>
     */
    public void updateCashState(boolean cashOpen) {
        // Open or closed state is broadcast through the observer manager of the service provider
        // given to the constructor.
        BradescoCashStatusNotification aNotif = new BradescoCashStatusNotification(cashOpen);
        srvProvider.getObserverManager().throwNotification(aNotif);
    }
    
    /**
     * Método que executa um cálculo para verificar se a digitação dos campos do cheque
     * está correto.
     * @param typingFieldDigits String String com os dígitos digitados pelo usuário (ex.,
     *            12312312312312).
     * @param controlDigit Dígito verificador do cheque.
     * @return Validação (true/false).
     * @throws BradescoBranchException Exceção.
     */
    public boolean isValidControlDigitCheckFieldTyping(String typingFieldDigits, String controlDigit)
                                                                throws BradescoBranchException{
        boolean isValid = false;
        
        String originalDigitsWithoutSymbols = null;
        String calculatedCd = null;
        
        if ((typingFieldDigits == null) || (typingFieldDigits.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }

        if ((controlDigit == null) || (controlDigit.length() == 0)) {
            throw new BradescoBranchException("Não é possível calcular o dígito de controle sem o valor original");
        }

        try {
            // Remover os simbolos (Ex., Brancos, Pontos)
            originalDigitsWithoutSymbols = removeSymbolsFromNumericDigits(typingFieldDigits);
            
            // Calcular o DV com os dígitos informados (modulo 10)
            calculatedCd = calculateFieldControlDigitCheckNumber(originalDigitsWithoutSymbols, controlDigit);
            
            if ((controlDigit != null) && (calculatedCd != null) && (controlDigit.equals(calculatedCd))) {
                isValid = true;
            }
        } catch (BradescoBranchException e) {
            throw e;
        } catch (Exception e) {   
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        }
        
        return isValid;
    }
    
    /**
     * Método que calcula o dígito de controle de um campo do cheque (modulo 10).
     *
     * @param digits String com os números (dígitos) do campo.
     * @return String com o primeiro dígito de controle.
     * @throws BradescoBranchException Exceção.
     */
    public String calculateFieldControlDigitCheckNumber(String digits, String controlDigit) 
                                                        throws BradescoBranchException {
        String cd = null;        
        
        try {
            // The controlDigit argument does not take part in the calculation; only the digits are
            // weighed.
            cd = calculateControlDigitModule10(digits, WEIGHTS_2_TO_1);
        } catch (NumberFormatException e) {
            throw new BradescoBranchException("Aconteceu um erro interno no cálculo do dígito de controle: " +
                                              e.getMessage());
        } catch (BradescoBranchException e) {
            throw e;
        } 
        
        return cd;
    }

    /**
     * Disponibiliza uma implementação do {@link IBeanUtils}.
     * @return Retorna a implementação do {@link IBeanUtils}.
     */
    public IBeanUtils getBeanUtils() {
        return BeanUtils.getInstance();
    }
    
    /**
     * Disponibiliza uma implementação do {@link IBeanBarcode}.
     * @return Retorna a implementação do {@link IBeanBarcode}.
     */
    public IBeanBarcode getBarcodeUtils() {
        return BeanUtils.getInstance().getBarcode();
    }    
}
