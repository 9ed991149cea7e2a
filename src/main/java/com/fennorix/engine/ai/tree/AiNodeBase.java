package com.fennorix.engine.ai.tree;

/**
 * AI节点基类
 */
public abstract class AiNodeBase extends AiNode
{
}
