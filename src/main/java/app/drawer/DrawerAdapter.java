/*
 * Adapts DrawerListElement rows to a list, inflating a layout chosen by each element's kind and
 * binding its label and optional icon into the android.R.id.text1 TextView. Kinds are KindItem
 * instances that register themselves through EntryRegistrar and report Kinds as their page buffer.
 * A kind's ordinal is its index in the Kinds snapshot. That index serves as the row's view type,
 * and the snapshot's size gives the number of view types. The order in which Browser, Library and
 * Help are created therefore fixes their view type numbers.
 */
package app.drawer;

import S3.W_2;

import T3.i1_2;

import X3.p0_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.binding.Bindings;
import cast.MainLooperHelper;
import app.pagecache.EntryRegistrar;
import app.pagecache.PageBuffer;
import app.pagecache.PageBufferOps;
import res.Ids;
import app.view.ViewFinder;

import i4.k_2;

import j4.b_2;
import scala.runtime.AbstractFunction0;
import j4.j_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public class DrawerAdapter extends ArrayAdapter<DrawerListElement> {

    public DrawerAdapter(Context context) {
        super(context, 0);
    }

    /**
     * Builds a text binding for android.R.id.text1 tied to the main looper, finds the TextView
     * through ViewFinder, and passes foreach a callback that sets the label and then the left-hand
     * compound drawable.
     */
    public void bindView(DrawerListElement item, View view) {
        Bindings text = Bindings.Text.MODULE$.of(android.R.id.text1, MainLooperHelper.MODULE$.mainLooper());
        ViewFinder.MODULE$.of(view)
                .bind(text, k_2.MODULE$.p(TextView.class))
                .foreach(
                        new j_2<TextView, Object>() {
                            @Override
                            public final Object apply_2(TextView view) {
                                bind(view);
                                return BoxedUnit.UNIT;
                            }

                            private void bind(TextView view) {

                                view.setText(item.getLabel());

                                // Without a secondary value no icon is shown.
                                b_2 noIcon = new b_2() {
                                    public final int zero() {
                                        return apply$mcI$sp();
                                    }

                                    @Override
                                    public final Object apply() {
                                        return BoxesRunTime.boxToInteger(zero());
                                    }

                                    @Override
                                    public int apply$mcI$sp() {
                                        return 0;
                                    }
                                };

                                // ResourceElement rows keep an icon resource id in their secondary
                                // slot, and noIcon supplies 0 otherwise; a resource id of 0 leaves
                                // that drawable position empty.
                                int res = BoxesRunTime.unboxToInt(item.getSecondary()
                                        .p(noIcon));

                                view.setCompoundDrawablesWithIntrinsicBounds(
                                        res,
                                        0, 0, 0 );
                            }
                        }
                );
    }

    @Override
    public int getItemViewType(int position) {
        // Android requires a value from 0 to getViewTypeCount() - 1, so every kind that reaches
        // this method must be registered in Kinds; rows of different kinds then never share a
        // recycled view.
        return getItem(position).getKind().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerListElement item = getItem(position);
        View view = W_2.MODULE$.a(convertView)
                .p(
                        new AbstractFunction0<View>() {
                            @Override
                            public final View apply() {
                                // attachToRoot is false because the list attaches the returned row
                                // itself; parent is passed only so the layout's parameters resolve
                                // against it.
                                return LayoutInflater
                                        .from(getContext())
                                        .inflate(item.getKind().id(), parent, false);
                            }
                        });
        bindView(item, view);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return Kinds.MODULE$.all().size();
    }


    public static class KindItem implements PageBuffer.Owner {

        /**
         * Each kind registers as it is constructed, so the order of construction decides its
         * position in Kinds and therefore its ordinal.
         */
        public KindItem(int _id) {
            this.id = _id;
            EntryRegistrar.register(this);
        }

        private final int id ;

        public int id() {
            return id ;
        }

        /**
         * Searches the snapshot returned by Kinds.all(), so the result is this kind's position
         * among the kinds registered at that moment.
         */
        public int ordinal() {
            return Kinds.MODULE$.all().indexOf(this);
        }

        @Override
        public PageBuffer pageBuffer() {
            return Kinds.MODULE$;
        }
    }


    public static class Kinds implements PageBuffer<KindItem> {

        /**
         * Publishes itself as MODULE$ before calling PageBufferOps.clear on itself.
         */
        public Kinds (){
            MODULE$ = this;
            PageBufferOps.clear(this);
        }
        /**
         * This = null initializer must stay above the static block, because static initializers
         * run in textual order and a later one would overwrite the instance the block stores.
         */
        public static Kinds MODULE$ = null;

        static {
            new Kinds();
        }

        @Override
        public p0_2<KindItem> pages() {
            // The stored list is untyped, and the double cast depends on setPages only receiving
            // KindItem values.
            return (p0_2<KindItem>) (p0_2) this.pages ;
        }

        private p0_2<Object> pages ;

        @Override
        public void setPages(p0_2 list) {
            this.pages = list ;
        }
        public i1_2<KindItem> all() {
            return PageBufferOps.snapshot(this);
        }

        public static class Browser extends KindItem {

            /**
             * Uses layout id Ids.BROWSER; as with Library and Help, the static block below creates
             * the single instance and stores it in MODULE$.
             */
            public Browser() {
                super(Ids.BROWSER);
                MODULE$ = this ;
            }

            public static Browser MODULE$ = null;

            static {
                new Browser();
            }
        }

        public static class Library extends KindItem {

            public Library() {
                super(Ids.LIBRARY);
                MODULE$ = this;
            }

            public static Library MODULE$ = null;

            static {
                new Library();
            }
        }

        public static class Help extends KindItem{

            public Help() {
                super(Ids.HELP);
                MODULE$ = this ;
            }

            public static Help MODULE$ = null;

            static {
                new Help();
            }
        }
    }

}
