/*
 * Replaces #{key} placeholders with values from a map and then from system properties and
 * environment variables, failing if any remain. The public method does the map pass itself and
 * then runs three private passes in a fixed order. Each pass rescans the current text and leaves
 * unresolved tags for the next one. A final scan throws HashTagException naming the first tag
 * still present.
 */
package com.pelredex.util;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HashTagUtils {

	/**
	 * Matches one or more '#' followed by braces around letters, commas or underscores.
	 * CASE_INSENSITIVE also admits uppercase, but digits and hyphens never match.
	 */
	private static final String REGEX_HASHTAG = "[#]+[{][a-z,_]+[}]";

	private HashTagUtils() {
	}
	
	public static String substituirHashTag(String conteudo, Map<String, String> hashTags) {
		return substituirHashTag(REGEX_HASHTAG, conteudo, hashTags);
	}

	/**
	 * Tags match in any case. Sources are tried in a fixed order: the map, then system
	 * properties under the key as written, then environment variables under the uppercased key,
	 * then system properties under the uppercased key. Example: "x=#{a}" with a→"1" gives "x=1".
	 */
	public static String substituirHashTag(String expressaoRegular, String conteudo, Map<String, String> hashTags) {
		String retorno = conteudo;
		Pattern pattern = Pattern.compile(expressaoRegular, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(retorno);
		// The matcher walks the text as it was before replacement. String.replace swaps every
		// occurrence, so a repeated tag is resolved in one step.
		while (matcher.find()) {
			String hashTag = matcher.group(0);
			// The key keeps its original case, so "#{Nome}" does not find a map entry "nome".
			String chave = hashTag.replace("#{", "").replace("}", "");
			String conteudoHashTag = hashTags.get(chave);
			if (conteudoHashTag != null){
				retorno = retorno.replace(hashTag, conteudoHashTag);
			}
		}
		// Later passes scan the text after map values were inserted, so a tag that came in with a
		// map value can still be resolved.
		retorno = substituirHashTagCadastradoServidorAplicacao(expressaoRegular, retorno);
		retorno = substituirHashTagCadastradoVariavelAmbiente(expressaoRegular, retorno);
		retorno = substituirHashTagParametroJvm(expressaoRegular, retorno);
		matcher = pattern.matcher(retorno);
		if (matcher.find()) {
			throw new HashTagException("CONTEUDO DE HASHTAG NAO ENCONTRADO " + matcher.group(0));
		}
		return retorno;
	}

	private static String substituirHashTagCadastradoServidorAplicacao(String expressaoRegular, String conteudo) {
		String valueReturn = conteudo;
		Pattern pattern = Pattern.compile(expressaoRegular, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(valueReturn);
		while (matcher.find()) {
			String hashTag        = matcher.group(0);
			String chave          = hashTag.replace("#{", "").replace("}", "");
			String conteudoServidor = System.getProperty(chave);
			if (conteudoServidor != null){
				valueReturn = valueReturn.replace(hashTag, conteudoServidor);
			}
		}
		return valueReturn;
	}

	private static String substituirHashTagCadastradoVariavelAmbiente(String expressaoRegular, String conteudo) {
		String valueReturn = conteudo;
		Pattern pattern = Pattern.compile(expressaoRegular, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(valueReturn);
		while (matcher.find()) {
			String hashTag          = matcher.group(0);
			String chave            = hashTag.replace("#{", "").replace("}", "");
			// The key is uppercased with the pt-BR locale, so db_host is looked up as DB_HOST.
			String conteudoServidor = System.getenv(chave.toUpperCase(Locale.forLanguageTag("pt-BR")));
			if (conteudoServidor != null){
				valueReturn = valueReturn.replace(hashTag, conteudoServidor);
			}
		}
		return valueReturn;
	}

	private static String substituirHashTagParametroJvm(String expressaoRegular, String conteudo) {
		String valueReturn = conteudo;
		Pattern pattern = Pattern.compile(expressaoRegular, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(valueReturn);
		while (matcher.find()) {
			String hashTag     = matcher.group(0);
			String chave       = hashTag.replace("#{", "").replace("}", "");
			String conteudoJvm = System.getProperty(chave.toUpperCase(Locale.forLanguageTag("pt-BR")));
			if (conteudoJvm != null){
				valueReturn = valueReturn.replace(hashTag, conteudoJvm);
			}
		}
		return valueReturn;
	}
}
