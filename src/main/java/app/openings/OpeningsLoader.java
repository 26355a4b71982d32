package app.openings;

import functions.Initializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import app.startup.BaseApplication;

import collect.CollectionUtils;

import de.greenrobot.dao.AbstractDao;

import lambdas.FunctionBase;

import net.zalneza.chess_openings.App;

public final class OpeningsLoader extends FunctionBase implements Initializer {
    public static final OpeningsLoader ALL_OPENINGS = new OpeningsLoader(0);

    public OpeningsLoader(int i) {
        super(i);
    }

    // Loads every stored entry and returns them sorted.
    @Override
    public final Object invoke() {
        LinkedHashMap map = App.sharedMap;
        AbstractDao dao = ((App) BaseApplication.instance).gameDao;
        Iterable iterable = (Iterable) dao.loadAll();
        androidx.recyclerview.widget.l_2 comparator = new androidx.recyclerview.widget.l_2(3);
        List list;
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            if (collection.size() <= 1) {
                list = CollectionUtils.toList(iterable);
            } else {
                Object[] items = collection.toArray(new Object[0]);
                if (items.length > 1) {
                    Arrays.sort(items, comparator);
                }
                list = Arrays.asList(items);
            }
        } else {
            list = CollectionUtils.toMutableList(iterable);
            if (((ArrayList) list).size() > 1) {
                Collections.sort(list, comparator);
            }
        }
        return list;
    }
}
