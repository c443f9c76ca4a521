/*
 * Lists the app builds this code can run as. ConfigManager.app holds the build in use, which is
 * ChatGo245 there.
 */
package com.sw.chatgpt.config

enum class APP {
    ChatBot, AIBaiKeXiaoNengShou, AICreativeMaster, AIAssistant, MChatBot, MAIBaiKeXiaoNengShou, ChatGo, MAIGo,
    AIGOZhiNengDaFuJiQiRen, AIMAXZhiNengDaFuJiQiRen, AIPlusIntelligentAssistant, AIZhiNengBaiKeQuanJie,
    AIBaiKeQuanJie, ChatAIZhiNengLiaoTianMaster, ChatRenGongZhiNengZhuShou, ChatAICreativeAssistant,
    ChatEveZhiNengLiaoTian, AIBotCreatingRobots, ChatLand, ChatGo245, AskAI, ChatMoss, ChatBot251, ChatZhiNao,
    AIChatMaster
}
