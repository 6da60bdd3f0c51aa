/*
 * Turns [youtube]…[/youtube] blocks in text into YouTube iframe markup, and checks such blocks
 * first. validateTags demands equal counts of opening and closing tags. It then walks the pairs
 * and throws GuiException when one has no link or no video id. processEmbeddedMedia rewrites pairs
 * one by one through replaceYoutubeEmbed, which leaves the text as it is in those same cases. Both
 * paths use the same id regex.
 */
package dalritra.gui.components.embed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dalritra.exceptions.GuiException;

public class EmbeddedMediaUtil {
	/**
	 * Counts non-overlapping matches by resuming just past each one; "[youtube]" occurs twice in
	 * "[youtube]a[/youtube][youtube]b[/youtube]".
	 */
	private static int countTags(String source, String tag) {
		int lastIndex = 0;
		int count = 0;
		while (lastIndex != -1) {
			lastIndex = source.indexOf(tag, lastIndex);
			if (lastIndex != -1) {
				count++;
				lastIndex += tag.length();
			}
		}

		return count;
	}

	public static boolean validateTags(String source) throws GuiException {
		if (source == null || source.isEmpty()) {
			return true;
		}
		if (!source.contains("[youtube]") && !source.contains("[/youtube]")) {
			return true;
		}

		int abertos = countTags(source, "[youtube]");
		int fechados = countTags(source, "[/youtube]");
		if (abertos != fechados) {
			throw new GuiException("Existem tags para vídeos do YouTube que não foram fechadas [youtube] ou [/youtube].");
		}

		int count = countTags(source, "[youtube]");
		String rest = source;
		// Each pass checks the first pair left in rest: for "[youtube]a[/youtube]
		// [youtube]b[/youtube]" pass one checks "a" and rest becomes " [youtube]b[/youtube]", so
		// pass two checks "b".
		for (int i = 0; i < count && rest.contains("[/youtube]"); i++) {
			validateReplaceYoutubeEmbed(rest);
			// the next pass checks the blocks after this one
			rest = rest.substring(rest.indexOf("[/youtube]") + "[/youtube]".length());
		}

		return true;
	}

	private static boolean validateReplaceYoutubeEmbed(String source) throws GuiException {
		if (!source.contains("[youtube]")) {
			return false;
		}

		int indexOf = source.indexOf("[youtube]");
		if (indexOf < 0) {
			return false;
		}

		// the closing tag that follows the opening one
		int endTagIndex = source.indexOf("[/youtube]", indexOf);
		// indexOf is at least zero here, so this only returns when no closing tag follows the
		// opening one.
		if (endTagIndex <= 0) {
			return false;
		}

		String url = source.substring(indexOf + "[youtube]".length(), endTagIndex);
		if (url == null || url.isEmpty()) {
			throw new GuiException("Existem tags que não possuem o link para o vídeo do YouTube.");
		}

		// Takes the text after "watch?v=", "/videos/" or "embed/" up to the first '#', '&' or '?',
		// so ".../watch?v=abc&t=5" gives "abc"; with no match the whole tag content is used as the
		// id.
		String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
		Pattern compiledPattern = Pattern.compile(pattern);
		Matcher matcher = compiledPattern.matcher(url);

		String videoId = url;
		if (matcher.find()) {
			videoId = matcher.group();
		}

		if (videoId == null || videoId.isEmpty()) {
			throw new GuiException("Existem tags que não possuem o link para o vídeo do YouTube.");
		}

		return true;
	}

	public static String processEmbeddedMedia(String source) {
		if (source == null || source.isEmpty()) {
			return "";
		}

		if (source.contains("[youtube]")) {
			int count = countTags(source, "[youtube]");
			// Each call rewrites the block of the first opening tag, and String.replace also
			// rewrites any identical copies; once no opening tag remains, calls return the text
			// unchanged.
			for (int i = 0; i < count; i++) {
				source = replaceYoutubeEmbed(source);
			}
		}

		return source;
	}

	private static String replaceYoutubeEmbed(String source) {
		if (!source.contains("[youtube]")) {
			return source;
		}

		int indexOf = source.indexOf("[youtube]");
		if (indexOf < 0) {
			return source;
		}

		// the closing tag that follows the opening one
		int endTagIndex = source.indexOf("[/youtube]", indexOf);
		if (endTagIndex <= 0) {
			return source;
		}

		String url = source.substring(indexOf + "[youtube]".length(), endTagIndex);
		if (url == null || url.isEmpty()) {
			return source;
		}

		String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
		Pattern compiledPattern = Pattern.compile(pattern);
		Matcher matcher = compiledPattern.matcher(url);

		String videoId = url;
		if (matcher.find()) {
			videoId = matcher.group();
		}

		if (videoId == null || videoId.isEmpty()) {
			return source;
		}

		// Escaping keeps quotes or angle brackets in the id from ending the double-quoted src
		// attribute.
		String template = "<iframe width=\"560\" height=\"315\" src=\"https://www.youtube.com/embed/" + escapeAttribute(videoId)
				+ "\" frameborder=\"0\" allowfullscreen='1'></iframe>";

		String remove = "[youtube]" + url + "[/youtube]";
		source = source.replace(remove, template);

		return source;
	}

	/**
	 * Replaces &, <, >, double and single quotes with HTML entities and copies every other
	 * character; "a\"b" becomes "a&quot;b".
	 */
	private static String escapeAttribute(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
