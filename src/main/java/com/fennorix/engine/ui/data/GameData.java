/*
 * Loads the game data file into fourteen typed record tables plus a few header values. It then
 * collects the animation ids those records point to, so the animation file can preload them.
 * attach must supply an AnimationLoader before load runs, because parse ends by calling preload on
 * the animation file. Records are read back by table index through the getRecordsN methods and the
 * typed getters. A map of Players keyed by string is kept so closeMusicPlayers and release can
 * stop and close them.
 */
package com.fennorix.engine.ui.data;

import com.fennorix.engine.ai.AiAgent;
import com.fennorix.engine.scene.AnimationData;
import com.fennorix.engine.scene.AnimationLoader;
import com.fennorix.platform.resource.Assets;
import com.fennorix.platform.device.Player;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class GameData extends AiAgent {
    private int version;

    private int[] ids;

    private short mainX, mainY;

    private short mainZ;

    /**
     * Header frame reference, read first; its frame index is the first id that collectIds gathers.
     */
    private FrameRef system;

    /**
     * Animation data file
     */
    private AnimationData animFile;

    /**
     * Players kept by key
     */
    private HashMap players = new HashMap();

    /**
     * Item slot references (6 entries)
     */
    private IdRef[] itemSlots = new IdRef[6];

    /**
     * Skill slot references (3 entries)
     */
    private IdRef[] skillSlots = new IdRef[3];

    /**
     * Data table array - indexed by type:
     * 0=Scale, 1=Value, 2=LocalizedText, 3=Text, 4=ObjectInfo,
     * 5=Equipment, 6=Skill, 7=ShortTable, 8=ShapeData, 9=AnimationTable,
     * 10=Channel, 11=StringRecord, 12=SpritePart, 13=IdRef
     */
    private DataRecord[][] tables;

    /**
     * Takes the animation file from the given loader
     */
    @Override
    public void attach(Object loader) {
        // Any other loader type is ignored and leaves animFile unset.
        if (loader instanceof AnimationLoader) {
            this.animFile = ((AnimationLoader) loader).load("scene/gamedata/animation.bin");
        }
    }

    /**
     * Load the game data tables from the package
     */
    @Override
    public void load() {
        // Allocated before the read starts, so after a failed read the outer array exists but the
        // tables after the failure point stay null.
        this.tables = new DataRecord[14][];
        try {
            InputStream stream = Assets.open("scene/gamedata/gamedata.bin");
            DataInputStream dataIS = new DataInputStream(stream);
            this.parse(dataIS);
            dataIS.close();
            stream.close();
        } catch (Exception e) {
            System.out.println("error: scene/gamedata/gamedata.bin load failed!");
        }

        super.register(this);
    }

    /**
     * Parse game data from stream
     */
    private void parse(DataInputStream dataIS) throws IOException {
        // Reads the header in stream order: version, system frame, id list, six item slots, three
        // skill slots, then three shorts.
        this.version = dataIS.readInt();

        this.system = new FrameRef(this);
        this.system.readFrom(dataIS);

        // ID list
        this.ids = new int[dataIS.readByte()];
        // The count was read as a signed byte, so there are at most 127 ids, and a negative count
        // throws before this loop runs.
        for (int i = 0; i < this.ids.length; i++) {
            this.ids[i] = dataIS.readInt();
        }

        // Item slots (6 entries)
        for (int i = 0; i < this.itemSlots.length; i++) {
            this.itemSlots[i] = new IdRef();
            this.itemSlots[i].readFrom(dataIS);
        }

        // Skill slots (3 entries)
        for (int i = 0; i < this.skillSlots.length; i++) {
            this.skillSlots[i] = new IdRef();
            this.skillSlots[i].readFrom(dataIS);
        }

        this.mainX = dataIS.readShort();
        this.mainY = dataIS.readShort();
        this.mainZ = dataIS.readShort();

        // Tables: index corresponds to data type
        // 0=Scale, 1=Value, 2=LocalizedText, 3=Text, 4=ObjectInfo,
        // 5=Equipment, 6=Skill, 7=ShortTable, 8=ShapeData, 9=AnimationTable,
        // 10=Channel, 11=StringRecord, 12=SpritePart, 13=IdRef
        for (short type = 0; type < 14; ++type) {
            // Each table is a short count followed by that many records, with tables in index
            // order. The switch picks the record class for the table index, and each record reads
            // its own bytes.
            short n = dataIS.readShort();
            this.tables[type] = new DataRecord[n];
            for (short j = 0; j < n; ++j) {
                DataRecord entry;
                switch (type) {
                    case 0:
                        entry = new ScaleRecord();
                        break;
                    case 1:
                        entry = new ValueRecord(this);
                        break;
                    case 2:
                        entry = new LocalizedText();
                        break;
                    case 3:
                        entry = new TextRecord();
                        break;
                    case 4:
                        entry = new ObjectInfo();
                        break;
                    case 5:
                        entry = new Equipment(this);
                        break;
                    case 6:
                        entry = new Skill(this);
                        break;
                    case 7:
                        entry = new ShortTable();
                        break;
                    case 8:
                        entry = new ShapeData();
                        break;
                    case 9:
                        entry = new AnimationTable(this);
                        break;
                    case 10:
                        entry = new ChannelRecord();
                        break;
                    case 11:
                        entry = new StringRecord();
                        break;
                    case 12:
                        entry = new SpritePart();
                        break;
                    case 13:
                        entry = new IdRef();
                        break;
                    default:
                        throw new IllegalArgumentException("gamedataFactory : type error!");
                }
                // The record is placed in the table before it reads, so a record that throws
                // partway through still sits in the table.
                tables[type][j] = entry;
                tables[type][j].readFrom(dataIS);
            }
        }

        // Runs only after every table is read, since it walks tables 6, 5 and 13.
        int[] ids = this.collectIds(
                this.system,
                this.tables[6],  // Skill
                this.tables[5],  // Equipment
                this.tables[13]  // IdRef
        );
        // Throws NullPointerException if attach has not set animFile; load's catch then reports
        // the failure.
        this.animFile.preload("scene/gamedata/", ids);
    }

    /**
     * Collect all referenced animation IDs
     */
    private int[] collectIds(FrameRef system, DataRecord[] skills, DataRecord[] equipments, DataRecord[] refs) {
        // Removes duplicates with a contains check on a list, which keeps the order in which ids
        // are first seen. The (int) id autoboxes to an Integer, so equals matches the stored
        // values. Example: system frame 4 and skills 4 and 7, with nothing else, gives [4, 7].
        // IdRef values are already 0-based, so a -1 from a stored 0 is collected too.
        List list = new ArrayList();
        short id = system.getFrameIndex();
        if (!list.contains((int) id)) {
            list.add(Integer.valueOf(id));
        }
        for (int i = 0; i < skills.length; i++) {
            // The casts rely on parse having built table 6 from Skill records, table 5 from
            // Equipment and table 13 from IdRef.
            id = ((Skill) skills[i]).getFrameIndex();
            if (!list.contains((int) id)) {
                list.add(Integer.valueOf(id));
            }
        }
        for (int i = 0; i < equipments.length; i++) {
            id = ((Equipment) equipments[i]).getFrameIndex();
            if (!list.contains((int) id)) {
                list.add(Integer.valueOf(id));
            }
        }
        for (int i = 0; i < refs.length; i++) {
            id = ((IdRef) refs[i]).getRefId();
            if (!list.contains((int) id)) {
                list.add(Integer.valueOf(id));
            }
        }
        // Include item and skill slot IDs
        for (int i = 0; i < this.itemSlots.length; i++) {
            id = this.itemSlots[i].getRefId();
            if (!list.contains((int) id)) {
                list.add(Integer.valueOf(id));
            }
        }
        for (int i = 0; i < this.skillSlots.length; i++) {
            id = this.skillSlots[i].getRefId();
            if (!list.contains((int) id)) {
                list.add(Integer.valueOf(id));
            }
        }
        int[] ids = new int[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (Integer) list.get(i);
        }
        return ids;
    }

    // ==================== Accessor methods ====================

    public int getVersion() {
        return this.version;
    }

    public int[] getIds() {
        return this.ids;
    }

    public DataRecord[] getRecords0() {
        return this.tables[0];
    }

    public DataRecord[] getRecords1() {
        return this.tables[1];
    }

    public DataRecord[] getRecords2() {
        return this.tables[2];
    }

    public DataRecord[] getRecords3() {
        return this.tables[3];
    }

    public DataRecord[] getRecords4() {
        return this.tables[4];
    }

    public DataRecord[] getRecords5() {
        return this.tables[5];
    }

    public DataRecord[] getRecords6() {
        return this.tables[6];
    }

    public DataRecord[] getRecords8() {
        return this.tables[8];
    }

    public DataRecord[] getRecords9() {
        return this.tables[9];
    }

    public DataRecord[] getRecords10() {
        return this.tables[10];
    }

    public DataRecord[] getRecords11() {
        return this.tables[11];
    }

    public DataRecord[] getRecords12() {
        return this.tables[12];
    }

    public DataRecord[] getRecords13() {
        return this.tables[13];
    }

    public FrameRef getSystem() {
        return this.system;
    }

    public short getMainX() {
        return this.mainX;
    }

    public short getMainY() {
        return this.mainY;
    }

    public short getMainZ() {
        return this.mainZ;
    }

    public AnimationData getAnimFile() {
        return this.animFile;
    }

    public IdRef getItemSlot(int index) {
        return this.itemSlots[index];
    }

    public IdRef getSkillSlot(int index) {
        return this.skillSlots[index];
    }

    public HashMap getMusicPlayers() {
        return this.players;
    }

    /**
     * Stops and closes each Player, then clears the map. An exception from any Player is printed
     * and skips both the rest of the loop and the clear.
     */
    public void closeMusicPlayers() {
        if (this.players != null) {
            try {
                for (String key : (Set<String>) this.players.keySet()) {
                    Player mp = (Player) this.players.get(key);
                    mp.stop();
                    mp.close();
                }
                this.players.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        // Dereferences tables, so load must have run first; after release, every table getter,
        // getSystemVariate, getTask and getSkill throws.
        for (int i = 0; i < this.tables.length; ++i) {
            for (int j = 0; j < this.tables[i].length; ++j) {
                this.tables[i][j] = null;
            }
            this.tables[i] = null;
        }
        this.tables = null;
        // Runs before players is set to null, because closeMusicPlayers reads the map.
        this.closeMusicPlayers();
        this.players = null;
        this.ids = null;
    }

    // ==================== Additional table access methods ====================

    public ValueRecord getSystemVariate(int index) {
        // Indexes table 1, which parse fills with ValueRecord entries.
        return (ValueRecord) this.tables[1][index];
    }

    /**
     * Indexes table 0, which parse fills with ScaleRecord entries.
     */
    public ScaleRecord getTask(int index) {
        return (ScaleRecord) this.tables[0][index];
    }

    public Skill getSkill(int index) {
        return (Skill) this.tables[6][index];
    }
}
