/*
 * Loads an XML document from app private storage or, failing that, the bundled assets, keeps its
 * text, and parses it with a pull parser into two collections: a map of simple tag-to-text values
 * and a list of page entries. loadXml drives the flow. It reads the text through readFileOrAsset,
 * then walks the parser events and builds one PageEntry per page element. The lookup methods then
 * search the pages list linearly. Both collections are only appended to, so each loadXml call adds
 * to what earlier calls left.
 */
package app.cache.store.xml;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlPageCache {

	/**
	 * Text of each non-page element, keyed by its tag name; a repeated tag keeps only its last
	 * value.
	 */
	public HashMap<String, String> attributes = new HashMap<String, String>();
	public List<PageEntry> pages = new ArrayList<>();
	/**
	 * Set after a successful read but before parsing starts, so it holds the text even if parsing
	 * later fails.
	 */
	public String rawXml = null;

	public String getRawXml() {
		return rawXml;
	}

	public PageEntry findPageById(int id) {
		for (PageEntry page : pages) {
			if (page != null && page.getId() == id) {
				return page;
			}
		}
		return null;
	}

	/**
	 * Returns null rather than an empty list when no page has the id.
	 */
	public List<PageEntry> findPagesById(int id) {
		List<PageEntry> matches = null;
		for (PageEntry page : pages) {
			if (page != null && page.getId() == id) {
				if (matches == null) {
					matches = new ArrayList<>();
				}
				matches.add(page);
			}
		}
		return matches;
	}

	public PageEntry findPageByIdAndNumber(int id, int number) {
		for (PageEntry page : pages) {
			if (page != null && page.getId() == id && page.getNumber() == number) {
				return page;
			}
		}
		return null;
	}

	// Reads the file from the app's private storage, falling back to the assets.
	public final String readFileOrAsset(Context context, String fileName) {
		// Any IOException from private storage, including a missing file, sends control to the
		// asset fallback; if both fail, the result is null.
		try {
			FileInputStream fis = context.openFileInput(fileName);
			int length = fis.available();
			byte[] buffer = new byte[length];
			fis.read(buffer);
			fis.close();
			// Bytes are decoded with the platform default charset.
			return new String(buffer);
		} catch (IOException e) {
			try {
				AssetManager assets = context.getAssets();
				InputStream is = assets.open(fileName);
				int length2 = is.available();
				byte[] buffer = new byte[length2];
				is.read(buffer);
				is.close();
				return new String(buffer);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	public int pageCount() {
		return pages.size();
	}

	public void loadXml(Context context, String fileName) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			String xmlContent = readFileOrAsset(context, fileName);
			// A missing file leaves every field unchanged.
			if (xmlContent == null)
				return;
			rawXml = xmlContent;
			parser.setInput(new StringReader(xmlContent));
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG: {
					String name = parser.getName();
					// Advancing here lets each branch look at the event right after the start tag:
					// text for a plain element, or the first child for a page.
					eventType = parser.next();
					if (HexDecryptUtils.decrypt(new byte[] {}, 149).equals(name)) {
						// this tag's text is not stored
					} else if (Base64DecryptUtils.decrypt(new byte[] {}, 132).equals(name)) {
						// read the fields of one page up to its closing tag
						PageEntry xmlPageInfo = null;
						// Reads child fields until the page's closing tag; a field with an
						// unmatched name is skipped.
						while (eventType != XmlPullParser.END_DOCUMENT) {
							if (eventType == XmlPullParser.START_TAG) {
								String field = parser.getName();
								if (parser.next() == XmlPullParser.TEXT) {
									String text = parser.getText();
									if (text != null) {
										String value = text.trim();
										// The entry is created lazily, so a page with no text
										// fields is never added.
										if (xmlPageInfo == null) {
											xmlPageInfo = new PageEntry();
										}
										if (Base64DecryptUtils.decrypt(new byte[] {}, 187).equals(field)) {
											// A non-numeric value throws, which ends the whole
											// parse in the catch below; pages already added stay
											// in the list.
											xmlPageInfo.setId(Integer.parseInt(value));
										} else if (HexDecryptUtils.decrypt(new byte[] {}, 165).equals(field)) {
											xmlPageInfo.setNumber(Integer.parseInt(value));
										} else if (HexDecryptUtils.decrypt(new byte[] {}, 0).equals(field)) {
											xmlPageInfo.setTitle(value);
										} else if (HexDecryptUtils.decrypt(new byte[] {}, 4).equals(field)) {
											xmlPageInfo.setContent(value);
										} else if (HexDecryptUtils.decrypt(new byte[] {}, 74).equals(field)) {
											xmlPageInfo.setScore(Float.parseFloat(value));
										}
									}
								}
							} else if (eventType == XmlPullParser.END_TAG) {
								String decryptText2 = HexDecryptUtils.decrypt(new byte[] {}, 188);
								// The page is added only on its closing tag, so a page cut off by
								// the document end is dropped.
								if (decryptText2.equals(parser.getName())) {
									if (xmlPageInfo != null) {
										pages.add(xmlPageInfo);
									}
									break;
								}
							}
							eventType = parser.next();
						}
					} else {
						// If a start tag is followed directly by another start tag, nothing is
						// stored for the outer one.
						if (eventType == XmlPullParser.TEXT) {
							String text = parser.getText();
							if (text != null) {
								String value = text.trim();
								attributes.put(name, value);
							}
						}
					}
					// the parser has already been advanced past the start tag
					continue;
				}
				default:
					break;
				}
				// Only non-start events reach this advance; start tags skip it, so a nested start
				// tag already loaded into eventType is not passed over.
				eventType = parser.next();
			}

		} catch (Exception e) {
			// Errors are logged, not rethrown, so callers see only partly filled collections.
			String errorMsg = e.toString();
			String tag = Base64DecryptUtils.decrypt(new byte[] {}, 150);
			Log.e(tag, errorMsg);
		}
	}

	/**
	 * Holds one page's fields; unset fields keep their defaults of zero and empty strings.
	 */
	public static class PageEntry {
		public int id;
		public int number;
		public String title = "";
		public String content = "";
		public float score = 0.0f;

		public String getTitle() {
			return title;
		}

		public int getId() {
			return id;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getNumber() {
			return number;
		}

		public String getContent() {
			return content;
		}

		public void setScore(float score) {
			this.score = score;
		}

		/**
		 * Joins all five field values, in declaration order, with strings from the decrypt
		 * helpers.
		 */
		public String describe() {
			return HexDecryptUtils.decrypt(new byte[] {}, 190) + id + Base64DecryptUtils.decrypt(new byte[] {}, 235) + number
					+ Base64DecryptUtils.decrypt(new byte[] {}, 243) + title + Base64DecryptUtils.decrypt(new byte[] {}, 85) + content
					+ Base64DecryptUtils.decrypt(new byte[] {}, 160) + score + Base64DecryptUtils.decrypt(new byte[] {}, 82);
		}

	}

}
