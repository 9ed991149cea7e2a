/*
 * Loads the UTF-8 asset characters/text.txt into a list, one entry per line, and serves lines by
 * zero-based index. getLine needs load to have run and release not to have run yet.
 */
package com.fennorix.engine.text;

import com.fennorix.platform.resource.Assets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TextResource extends com.fennorix.engine.ai.AiAgent {
	private List lines;
	
	public final String getLine(int i) {
		// Index -1 returns an empty string without touching the list; any other index outside the
		// list makes get throw.
		return i == -1 ? "" : (String) lines.get(i);
	}
	
	@Override
	public final void release() {
		lines.clear();
		lines = null;
	}
	
	@Override
	public final void attach(Object object) {
	}
	
	@Override
	public final void load() {
		lines = new ArrayList();
		InputStream in;
		InputStreamReader insr;
		BufferedReader br;
		
		try {
			in = Assets.open("characters/text.txt");
			insr = new InputStreamReader(in, "UTF-8");
			br = new BufferedReader(insr);
			
			String line = br.readLine();
			
			// readLine strips line endings, so file line n becomes index n - 1; on any exception
			// the trace is printed and the list keeps what was read before it.
			while (line != null) {
				lines.add(line);
				
				line = br.readLine();
			}
			
			br.close();
			insr.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
