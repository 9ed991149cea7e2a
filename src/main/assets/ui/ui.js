// Entry script: GameEngine.initialize calls hs_main(engine) once every system is loaded.
var engine;

function hs_main(e) {
    engine = e;
    // Scene loads report here; the game form plays the scene once it is ready
    engine.setJsGameLoadEventHandler("hs_load_progress", "hs_load_status", "hs_load_end");
}

function hs_load_progress(percent) {
}

// 0 new game, 1 continued game; 2 (a map change) shows again the game form it hid
function hs_load_status(status, hero) {
    if (status != 2) {
        if (engine.getGameForm() != null) {
            engine.getGameForm().close();
        }
        engine.showGameEngineForm();
    }
}

function hs_load_end() {
}
