/*
 * Downloads a cross-promotion XML document and collects its entries through SAX callbacks. The
 * constructor builds the document URL from a base URL plus two string resources, and
 * loadFromServer parses that document with this object as the content handler. startElement copies
 * an app or oneApp element's attributes into temporary fields, with missing attributes becoming
 * empty strings. endElement then decides what to keep: app entries go into the three parallel
 * public lists, and the oneApp entry sets oneAppVisible. Nothing clears the lists or appCount, so
 * a second load on the same instance appends to the first load's results.
 */
package com.lantavel.template.crosspromo;

import android.content.Context;
import android.util.Log;

import com.tupe.my.photo.emoji.keyboard.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.ParserAdapter;

public class CrossPromoParser extends DefaultHandler {

	final String 	baseUrl	= "https://crosspromo.example/content/keyboards/";
	
	Context 		context;
	String 			xmlUrl	= "",
	        		directoryUrl	= "",
					fallbackUrl	= "";
	
	public int		appCount	= 0;
	public int 			oneAppVisible;
	public String 		promoGraphic,
						oneAppTitle,
						oneAppLink;

	public	ArrayList<String>	appTitles	= new ArrayList<String>(),
								iconLinks	= new ArrayList<String>(),
								appLinks	= new ArrayList<String>(),
								pendingApps = new ArrayList<String>();			
	
	
	// temp vars for parsing
	boolean 		hasOwnApp		= false,
					unusedFlag		= false;						
	
	String			gameIconLink,
					googlePlayLink,
					appTitle;
	
	
	int mode = 0;

	public CrossPromoParser( Context context, int mode ) {
		this.context = context;
		this.mode = mode;
		
		xmlUrl = baseUrl + context.getString(R.string.cross_promotion_directory) + File.separator + context.getString(R.string.cross_promotion_xml);
		directoryUrl = baseUrl + context.getString(R.string.cross_promotion_directory) + File.separator;
		fallbackUrl = "";
	}
	
	
	
	/**
	 * Synchronized so that two loads on one instance cannot interleave callbacks into the shared
	 * temporary fields and lists. It throws when the download or parse fails, or when no usable
	 * app entry was found.
	 */
	public synchronized void loadFromServer( Context context ) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// do not resolve external entities from the downloaded XML
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch( Exception e ) {
			// feature not supported by this parser
		}
		SAXParser sp = factory.newSAXParser();		
		Parser xr = sp.getParser();
		ParserAdapter adapter = new ParserAdapter( xr );
		adapter.setContentHandler(this);		
		
		File root = context.getFilesDir();
		File docsDir = new File(root.getAbsolutePath() + File.separator + context.getPackageName());
		if (!docsDir.exists()) {
			docsDir.mkdirs();
		}

		try {			
			// dobijanje fajla sa servera
			Log.v( "XML_TEST", "pokusava da pokupi fajl sa servera i da ga snimi" );
			try( InputStream stream = new URL(xmlUrl).openStream() ) {
				InputSource inputSource = new InputSource( stream );

				// Tells the parser to read the downloaded byte stream as UTF-8.
				inputSource.setEncoding("UTF-8");

				adapter.parse( inputSource );
			}
		} catch( Exception e ) {
			Log.e( "XML_TEST", "ne moze da povuce fajl sa neta" );
			// Any network or parse error is rethrown as a bare Exception, so callers learn that
			// the load failed but not why.
			throw new Exception();
		}
		
		// The second source is optional: if one is set and cannot be read, the single promoted app
		// is hidden instead of failing the load.
		if( !fallbackUrl.isEmpty() ) try {
			InputSource inputSource = new InputSource( new URL(fallbackUrl).openStream() );
			inputSource.setEncoding("UTF-8");
			adapter.parse( inputSource );
		} catch( Exception e ) {
			oneAppVisible = 0;
		}
		
		// For example, if every app link in the document contains this package name, nothing is
		// added, appCount stays 0 and the load fails here.
		if( appCount == 0 ) {
			throw new Exception();
		}
	}
	
	
	
	
    @Override
	public void endElement(String uri, String localName, String qName) {
		Log.v( "XML_TEST_PARSE", "end element>>>>>" );

		// Tag names are compared case-insensitively, so <App> and <app> are handled the same way.
		if( qName.equalsIgnoreCase("app") ) {
			Log.v( "XML_TEST_PARSE", "</app>" );
			// Keeps the running app out of its own promo list by a case-insensitive substring test
			// on the store link. A matching entry only sets hasOwnApp.
			if( !googlePlayLink.toLowerCase().contains( context.getPackageName().toLowerCase() ) ) {
				appTitles.add( appTitle );
				iconLinks.add( gameIconLink );
				appLinks.add( googlePlayLink );
				appCount++;
			} else {
				hasOwnApp = true;
			}
		}
		else if( qName.equalsIgnoreCase("oneApp") ) {
			// oneAppVisible becomes 1 only when the single promoted app belongs to another
			// package. Each oneApp element sets it again, so the last one wins.
			if( !oneAppLink.toLowerCase().contains( context.getPackageName().toLowerCase() ) ) {
				oneAppVisible = 1;
			} else {
				oneAppVisible = 0;
			}
		}
	}
    
    
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		
		if( qName.equalsIgnoreCase("app") ) {
			// These fields are overwritten at every app start tag, so they only hold values for
			// the element whose end tag comes next.
			gameIconLink = attributes.getValue( "gameIconLink" ) != null ? attributes.getValue( "gameIconLink" ) : "";
			googlePlayLink = attributes.getValue( "googlePlayLink" ) != null ? attributes.getValue( "googlePlayLink" ) : "";
			appTitle = attributes.getValue( "title" ) != null ? attributes.getValue( "title" ) : "";
		}
		
		if( qName.equalsIgnoreCase("oneApp") ) {
			promoGraphic = attributes.getValue( "promoGraphic" ) != null ? attributes.getValue( "promoGraphic" ) : "";
			oneAppLink = attributes.getValue( "googlePlayLink" ) != null ? attributes.getValue( "googlePlayLink" ) : "";
			oneAppTitle = attributes.getValue( "title" ) != null ? attributes.getValue( "title" ) : "";			
		}
	}

	
	
	
	@Override
	public void characters(char[] ch, int start, int length) {	
		
	}	
	
}
