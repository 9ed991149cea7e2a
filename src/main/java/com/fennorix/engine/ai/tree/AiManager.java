/*
 * Loads AI trees from asset files on demand and caches them by id, passing itself to each tree so
 * its rules can reach the node factory. setNodeFactory must come before the first getTree, because
 * rule loading needs the factory, and before release, which releases the factory.
 */
package com.fennorix.engine.ai.tree;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.platform.resource.Assets;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * AI管理器
 */
public class AiManager extends AiAgent 
{
	private HashMap trees = new HashMap();
	private AiNodeFactory nodeFactory;

	//----------------------------------------------------------------------------------------------

	public final AiTree getTree(short id)
	{
		AiTree tree = null;
		
		try {
			// The short id is boxed as the map key, so repeated calls with the same id return one
			// shared tree instance.
			tree = (AiTree)trees.get(id);
			if (tree == null) {
				InputStream is = Assets.open("scene" + "/" + "ai" + "/" + id + ".ai");
				DataInputStream dis = new DataInputStream(is);
				tree = new AiTree(this);
				try {
					tree.load(dis);
				} finally {
					dis.close();
				}
				trees.put(id, tree);
			}
		} catch (Exception ex) {
			// Any failure, such as a missing asset or a factory that cannot build a node, is
			// printed and yields null. Nothing is cached in that case, so the next call reads the
			// file again.
			ex.printStackTrace();
			tree = null;
		}
		
		return tree;
	}

	// ----------------------------------------------------------------------------------------------

	@Override
	public final void release()
	{
		Set set = trees.entrySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry)it.next();
			AiTree ait = (AiTree)e.getValue();
			ait.release();
		}
		trees.clear();
		trees = null;
		nodeFactory.release();
		nodeFactory = null;
	}

	@Override
	public final void attach(Object event) {}

	@Override
	public final void load()
	{
		super.register(this);
	}
	
	public final void setNodeFactory(AiNodeFactory factory)
	{
		nodeFactory = factory;
	}

	public final AiNodeFactory getNodeFactory()
	{
		return nodeFactory;
	}

}
